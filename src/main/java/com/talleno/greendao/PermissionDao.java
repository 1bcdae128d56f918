/*
 * Maps Permission objects to rows of the PERMISSION table, keyed by the string id. DaoMaster's
 * open helpers call the static createTable and dropTable; the greenDAO AbstractDao base calls the
 * instance methods to bind an entity into a statement and to rebuild entities from cursor rows.
 * Column 0 is ID and column 1 is IS_SHOW.
 */
package com.talleno.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PERMISSION"; the key is the function code.
 */
public class PermissionDao extends AbstractDao<Permission, String> {

    public static final String TABLENAME = "PERMISSION";

    /**
     * Properties of entity Permission. Can be used for QueryBuilder and for referencing column
     * names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal is the column index that bindValues (plus one) and the readers
         * (plus offset) rely on, so reordering needs those methods changed too.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property IsShow = new Property(1, int.class, "isShow", false, "IS_SHOW");
    }

    public PermissionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // DaoMaster's onCreate passes false, so this fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PERMISSION\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"IS_SHOW\" INTEGER NOT NULL );"); // 1: isShow
    }

    /**
     * Drops the table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PERMISSION\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Permission entity) {
        // Clearing first means a null id binds as NULL, not an earlier value, and the NOT NULL key
        // then rejects it.
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getIsShow());
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    protected Permission readEntity(Cursor cursor, int offset) {
        return new Permission(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.getInt(offset + 1) // isShow
        );
    }

    @Override
    protected void readEntity(Cursor cursor, Permission entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIsShow(cursor.getInt(offset + 1));
    }

    /**
     * The key is the id the caller set, so the SQLite rowId is ignored.
     */
    @Override
    protected String updateKeyAfterInsert(Permission entity, long rowId) {
        return entity.getId();
    }

    @Override
    protected String getKey(Permission entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
