/*
 * Single-method callback contract that passes a search query string to an implementer.
 */
package com.dalreria.salesTools.app.old.common;

public interface ISearch {
    void search(String query);
}
