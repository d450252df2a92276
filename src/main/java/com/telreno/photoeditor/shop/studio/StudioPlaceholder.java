/*
 * Empty public class with no fields or methods, so nothing in it runs.
 */
package com.telreno.photoeditor.shop.studio;

public class StudioPlaceholder {

}
