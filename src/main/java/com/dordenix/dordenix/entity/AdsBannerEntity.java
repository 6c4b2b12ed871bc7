/*
 * Empty type with no fields or methods; it carries no data.
 */
package com.dordenix.dordenix.entity;

public class AdsBannerEntity {
}
