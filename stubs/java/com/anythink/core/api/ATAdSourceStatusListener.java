// Stand-in for the AnyThink (TopOn) ad SDK (not served here): the app only clears this listener (passes null).
package com.anythink.core.api;

public interface ATAdSourceStatusListener {
}
