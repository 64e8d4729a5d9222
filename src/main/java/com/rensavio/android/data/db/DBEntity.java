package com.rensavio.android.data.db;

/**
 * The base of the database entities, the rows of the greenDAO tables.
 */
public abstract class DBEntity {
}
