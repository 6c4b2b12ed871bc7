package com.dordenix.dordenix.entity;

/**
 * 漫画格子布局实体
 */
public class ComicGirdEntity {
}
