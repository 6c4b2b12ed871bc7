/*
 * Marker type with no fields; an instance carries no data, so only its type tells it apart.
 */
package com.dordenix.dordenix.entity.event;

public class ShowMainDrawerEvent {
}
