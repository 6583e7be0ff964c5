/*
 * An empty class with no fields, so its instances convey meaning only by their type.
 */
package com.gallabex.house.mys.clean.common.events;

public class StopProcessScanEvent {
}
