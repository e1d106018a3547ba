/*
 * Models one detected person as a bounding box plus twenty named body points, all mutable objects
 * filled through setters and read through getters. PersonInfo holds one LocationBean and one
 * BodyPartsBean, and BodyPartsBean holds one Item per named point, each with a score and an x/y
 * position. No method computes or checks anything, and any object reference not set stays null.
 */
package com.welbedor.idphoto2.bean;

public class PersonInfo {

    /**
     * Null until setBody_parts is called, so code reading a point must check both this object and
     * the chosen Item for null.
     */
    private BodyPartsBean body_parts;
    /**
     * Whole-person box, kept separate from the points; nothing here ties its values to the point
     * positions.
     */
    private LocationBean location;

    public BodyPartsBean getBody_parts() {
        return body_parts;
    }

    public void setBody_parts(BodyPartsBean body_parts) {
        this.body_parts = body_parts;
    }

    public LocationBean getLocation() {
        return location;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    /**
     * Each point is an independent Item reference, and setting one never touches another. There is
     * no list or map, so code that loops over all points has to call each getter by name.
     */
    public static class BodyPartsBean {

        /**
         * Fields run head, shoulders, face, arms, legs, then mouth corners; the accessors below
         * follow a different order, so find members by name, not position.
         */
        private Item top_head;
        private Item left_shoulder;
        private Item nose;
        private Item right_shoulder;
        private Item left_eye;
        private Item right_eye;
        private Item left_ear;
        private Item right_ear;
        private Item right_elbow;
        private Item left_elbow;
        private Item right_wrist;
        private Item left_wrist;
        private Item left_hip;
        private Item right_hip;
        private Item left_knee;
        private Item right_knee;
        private Item left_ankle;
        private Item right_ankle;
        /**
         * The mouth corners are the only face points besides the eyes, ears and nose; there are no
         * other face points.
         */
        private Item right_mouth_corner;
        private Item left_mouth_corner;

        /**
         * Each getter returns the stored Item itself, not a copy, so changing its score or
         * position changes this body's data.
         */
        public Item getNose() {
            return nose;
        }

        public void setNose(Item nose) {
            this.nose = nose;
        }

        public Item getRight_knee() {
            return right_knee;
        }

        public void setRight_knee(Item right_knee) {
            this.right_knee = right_knee;
        }

        public Item getLeft_hip() {
            return left_hip;
        }

        public void setLeft_hip(Item left_hip) {
            this.left_hip = left_hip;
        }

        public Item getRight_ankle() {
            return right_ankle;
        }

        public void setRight_ankle(Item right_ankle) {
            this.right_ankle = right_ankle;
        }

        public Item getRight_wrist() {
            return right_wrist;
        }

        public void setRight_wrist(Item right_wrist) {
            this.right_wrist = right_wrist;
        }

        public Item getLeft_eye() {
            return left_eye;
        }

        public void setLeft_eye(Item left_eye) {
            this.left_eye = left_eye;
        }

        public Item getLeft_mouth_corner() {
            return left_mouth_corner;
        }

        public void setLeft_mouth_corner(Item left_mouth_corner) {
            this.left_mouth_corner = left_mouth_corner;
        }

        public Item getRight_elbow() {
            return right_elbow;
        }

        public void setRight_elbow(Item right_elbow) {
            this.right_elbow = right_elbow;
        }

        public Item getLeft_knee() {
            return left_knee;
        }

        public void setLeft_knee(Item left_knee) {
            this.left_knee = left_knee;
        }

        public Item getTop_head() {
            return top_head;
        }

        public void setTop_head(Item top_head) {
            this.top_head = top_head;
        }

        public Item getRight_ear() {
            return right_ear;
        }

        public void setRight_ear(Item right_ear) {
            this.right_ear = right_ear;
        }

        public Item getLeft_ear() {
            return left_ear;
        }

        public void setLeft_ear(Item left_ear) {
            this.left_ear = left_ear;
        }

        public Item getLeft_elbow() {
            return left_elbow;
        }

        public void setLeft_elbow(Item left_elbow) {
            this.left_elbow = left_elbow;
        }

        public Item getRight_shoulder() {
            return right_shoulder;
        }

        public void setRight_shoulder(Item right_shoulder) {
            this.right_shoulder = right_shoulder;
        }

        public Item getRight_eye() {
            return right_eye;
        }

        public void setRight_eye(Item right_eye) {
            this.right_eye = right_eye;
        }

        public Item getRight_mouth_corner() {
            return right_mouth_corner;
        }

        public void setRight_mouth_corner(Item right_mouth_corner) {
            this.right_mouth_corner = right_mouth_corner;
        }

        public Item getLeft_ankle() {
            return left_ankle;
        }

        public void setLeft_ankle(Item left_ankle) {
            this.left_ankle = left_ankle;
        }

        public Item getRight_hip() {
            return right_hip;
        }

        public void setRight_hip(Item right_hip) {
            this.right_hip = right_hip;
        }

        public Item getLeft_wrist() {
            return left_wrist;
        }

        public void setLeft_wrist(Item left_wrist) {
            this.left_wrist = left_wrist;
        }

        public Item getLeft_shoulder() {
            return left_shoulder;
        }

        public void setLeft_shoulder(Item left_shoulder) {
            this.left_shoulder = left_shoulder;
        }
    }

    /**
     * Shared by all twenty points: a score and a position, each a double with no stated unit or
     * range.
     */
    public static class Item {

        /**
         * Unset doubles default to 0.0, so an Item never given values reads as score 0.0 at x 0.0,
         * y 0.0, the same as a real point at the origin with zero score.
         */
        private double score;
        /**
         * No bounds are enforced, so negative or out-of-image coordinates are stored as given.
         */
        private double x;
        private double y;

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public double getX() {
            return x;
        }

        public void setX(double x) {
            this.x = x;
        }

        public double getY() {
            return y;
        }

        public void setY(double y) {
            this.y = y;
        }
    }

    /**
     * The box is given by its top-left corner and size, not by two corners, so a caller needing
     * the right edge adds left and width, e.g. left 40 plus width 200 gives 240.
     */
    public static class LocationBean {

        /**
         * Score for the box as a whole, separate from the per-point scores in Item.
         */
        private double score;
        /**
         * Like Item, these default to 0.0, so a box that was never set reads as an empty box at
         * the origin rather than as missing.
         */
        private double top;
        private double left;
        private double width;
        private double height;

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public double getTop() {
            return top;
        }

        public void setTop(double top) {
            this.top = top;
        }

        public double getLeft() {
            return left;
        }

        public void setLeft(double left) {
            this.left = left;
        }

        public double getWidth() {
            return width;
        }

        public void setWidth(double width) {
            this.width = width;
        }

        public double getHeight() {
            return height;
        }

        public void setHeight(double height) {
            this.height = height;
        }
    }
}
