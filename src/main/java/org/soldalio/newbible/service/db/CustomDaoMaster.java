/*
 * Overrides only the no-argument newSession, so newSession with an explicit scope type still gives
 * whatever scope it is asked for.
 */
package org.soldalio.newbible.service.db;

import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.soldalio.newbible.dao.db.DaoMaster;
import org.soldalio.newbible.dao.db.DaoSession;

/**
 * DaoMaster over the database file copied from assets. Its sessions keep no identity scope: the
 * services set transient lists (spans, plan days) on loaded entities and read rows with raw SQL,
 * so every query returns fresh entities instead of shared cached ones.
 */
public class CustomDaoMaster extends DaoMaster {

    public CustomDaoMaster(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public DaoSession newSession() {
        // With no identity scope, two loads of the same row give two distinct objects, so a change
        // to one is not seen through the other.
        return newSession(IdentityScopeType.None);
    }
}
