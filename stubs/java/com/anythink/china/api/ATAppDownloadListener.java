// Stand-in for the AnyThink (TopOn) ad SDK (not served here): the app only clears this listener (passes null).
package com.anythink.china.api;

public interface ATAppDownloadListener {
}
