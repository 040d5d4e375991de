/*
 * Plain row data for CategoryAdapter: an icon resource id, a title and a short description.
 */
package com.aldezo.sman11medan.utility;

public class Category {
    public int iconResId;
    public String title;
    public String brief;

}
