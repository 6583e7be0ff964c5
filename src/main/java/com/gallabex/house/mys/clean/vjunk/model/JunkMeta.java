/*
 * Empty final class that declares no fields or methods.
 */
package com.gallabex.house.mys.clean.vjunk.model;

public final class JunkMeta {
}
