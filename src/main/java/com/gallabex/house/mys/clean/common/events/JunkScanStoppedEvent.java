/*
 * An empty final class whose instances carry no data beyond their type.
 */
package com.gallabex.house.mys.clean.common.events;

public final class JunkScanStoppedEvent {
}
