// Stand-in for the AnyThink (TopOn) ad SDK (not served here): facts about a shown ad; never made, since no ad is filled.
package com.anythink.core.api;

public class ATAdInfo {
}
