// Replacement for the platform library class com.techcenter.dbcore.dbbase.IModel, which is not available here.
package com.techcenter.dbcore.dbbase;

/**
 * Marker of the table models: plain properties whose upper-case names are the table's columns.
 */
public interface IModel {
}
