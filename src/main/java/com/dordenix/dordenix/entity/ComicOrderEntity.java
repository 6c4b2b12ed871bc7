package com.dordenix.dordenix.entity;

/**
 * Carries no data; it works only as a type marker for the sort header row. The chosen order lives
 * in ComicOrderBinder.
 */
public class ComicOrderEntity {
}
