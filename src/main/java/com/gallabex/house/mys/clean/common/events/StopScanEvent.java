package com.gallabex.house.mys.clean.common.events;

// Posted by JCActivity.stopScan when the scan screen closes.
public class StopScanEvent {
}
