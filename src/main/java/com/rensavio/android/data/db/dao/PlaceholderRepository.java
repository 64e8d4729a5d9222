/*
 * Declares an empty class with no fields, methods or table access.
 */
package com.rensavio.android.data.db.dao;

public class PlaceholderRepository {
}
