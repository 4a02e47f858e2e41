package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of the game's database helper: the part the battle events use without knowing DataBaseBOT.
 */
public abstract class DataBase extends SQLiteOpenHelper {

    public DataBase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public abstract void aggiornaStatoEsercito(int idEsercito, int stato, int operazione);
}
