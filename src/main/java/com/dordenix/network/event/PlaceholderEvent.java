package com.dordenix.network.event;

/**
 * 占位事件
 */
public class PlaceholderEvent {
}
