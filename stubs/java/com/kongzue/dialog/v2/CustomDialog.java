// Stand-in for the kongzue Dialog v2 library (not served here): the app only declares a field of this type.
package com.kongzue.dialog.v2;

public class CustomDialog {
}
