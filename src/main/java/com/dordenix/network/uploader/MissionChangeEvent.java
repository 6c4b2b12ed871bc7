package com.dordenix.network.uploader;

//任务变化
public class MissionChangeEvent {
}
