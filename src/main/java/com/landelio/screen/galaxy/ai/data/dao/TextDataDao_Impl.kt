/*
 * Reads and writes TextData rows in the text_data table. Insert, delete and update adapters are
 * built once in init and reused. Each write method wraps its adapter call in a transaction, which
 * is committed only if the adapter returns without throwing. Query methods bind arguments into a
 * pooled RoomSQLiteQuery and read a cursor, and they always close the cursor and release the query
 * in finally. DataType values are stored as their enum names through the two private converters at
 * the end, and both reject names outside LANGUAGE, TONE and REPLY.
 */
package com.landelio.screen.galaxy.ai.data.dao

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.landelio.screen.galaxy.ai.data.AppDatabase_Impl
import com.landelio.screen.galaxy.ai.models.DataType
import com.landelio.screen.galaxy.ai.models.TextData

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
class TextDataDao_Impl(
  __db: AppDatabase_Impl,
) : TextDataDao {
  /**
   * The database that every adapter and query runs on. It is held as RoomDatabase, so only
   * base-class transaction and query calls are made on it.
   */
  private val __db: RoomDatabase

  /**
   * Compiled once per DAO and used for both single and batch inserts.
   */
  private val __insertionAdapterOfTextData: EntityInsertionAdapter<TextData>

  /**
   * Deletes match on id only; the other fields of the passed object are ignored.
   */
  private val __deletionAdapterOfTextData: EntityDeletionOrUpdateAdapter<TextData>

  /**
   * Writes every column and matches on the entity's current id.
   */
  private val __updateAdapterOfTextData: EntityDeletionOrUpdateAdapter<TextData>

  /**
   * Statement that empties text_data; SharedSQLiteStatement reuses one compiled statement across
   * calls.
   */
  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement
  init {
    this.__db = __db
    this.__insertionAdapterOfTextData = object : EntityInsertionAdapter<TextData>(__db) {
      // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id. A
      // nonzero id is inserted as given, and an id that already exists aborts with a constraint
      // error.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `text_data` (`id`,`type`,`content`,`origin`,`pos`,`writable`) VALUES (nullif(?, 0),?,?,?,?,?)"

      // Bind indexes follow the column list: 1 id, 2 type, 3 content, 4 origin, 5 pos, 6 writable.
      protected override fun bind(statement: SupportSQLiteStatement, entity: TextData) {
        statement.bindLong(1, entity.id)
        if (entity.type == null) {
          statement.bindNull(2)
        } else {
          // type is stored as the enum name, so DataType.TONE becomes "TONE".
          statement.bindString(2, __DataType_enumToString(entity.type!!))
        }
        if (entity.content == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.content)
        }
        if (entity.origin == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.origin)
        }
        statement.bindLong(5, entity.pos.toLong())
        // SQLite has no boolean column, so true is stored as 1 and false as 0; getAll reads any
        // nonzero value back as true.
        val _tmp: Int = if (entity.isWritable) 1 else 0
        statement.bindLong(6, _tmp.toLong())
      }
    }
    this.__deletionAdapterOfTextData = object : EntityDeletionOrUpdateAdapter<TextData>(__db) {
      protected override fun createQuery(): String = "DELETE FROM `text_data` WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: TextData) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfTextData = object : EntityDeletionOrUpdateAdapter<TextData>(__db) {
      // id is both set and matched, so the row keeps its id. A TextData whose id is not in the
      // table updates nothing and raises no error.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `text_data` SET `id` = ?,`type` = ?,`content` = ?,`origin` = ?,`pos` = ?,`writable` = ? WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: TextData) {
        statement.bindLong(1, entity.id)
        if (entity.type == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, __DataType_enumToString(entity.type!!))
        }
        if (entity.content == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.content)
        }
        if (entity.origin == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.origin)
        }
        statement.bindLong(5, entity.pos.toLong())
        val _tmp: Int = if (entity.isWritable) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        // The seventh placeholder is the WHERE id, bound to the same value as the first.
        statement.bindLong(7, entity.id)
      }
    }
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM text_data"
    }
  }

  /**
   * Returns the row id SQLite assigned, which for an id of 0 is the new AUTOINCREMENT value. If
   * the insert throws, the transaction ends without being marked successful and is rolled back.
   */
  public override fun insert(textData: TextData): Long {
    // Blocking call; Room throws if it is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: Long = __insertionAdapterOfTextData.insertAndReturnId(textData)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * The whole list goes in one transaction, so if any insert aborts, none of the list is kept.
   */
  public override fun insert(texts: ArrayList<TextData>): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfTextData.insert(texts)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Removes the row whose id matches; a missing id deletes nothing.
   */
  public override fun delete(textData: TextData): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deletionAdapterOfTextData.handle(textData)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override fun update(textData: TextData): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfTextData.handle(textData)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Updates each item by its id in one transaction, so a failure on any item rolls back the whole
   * batch.
   */
  public override fun update(data: ArrayList<TextData>): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfTextData.handleMultiple(data)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Rows come back sorted by pos, with equal pos ordered by id. A type with no rows yields an
   * empty list.
   */
  public override fun getAll(type: DataType): ArrayList<TextData> {
    val _sql: String = "SELECT * FROM text_data WHERE type  == ? ORDER BY pos, id ASC"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    if (type == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, __DataType_enumToString(type))
    }
    __db.assertNotSuspendingTransaction()
    // Column indexes are looked up by name once and reused for every row.
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
      val _cursorIndexOfContent: Int = getColumnIndexOrThrow(_cursor, "content")
      val _cursorIndexOfOrigin: Int = getColumnIndexOrThrow(_cursor, "origin")
      val _cursorIndexOfPos: Int = getColumnIndexOrThrow(_cursor, "pos")
      val _cursorIndexOfIsWritable: Int = getColumnIndexOrThrow(_cursor, "writable")
      val _result: ArrayList<TextData> = arrayListOf<TextData>()
      while (_cursor.moveToNext()) {
        val _item: TextData
        val _tmpType: DataType?
        _item = TextData()
        _item.id = _cursor.getLong(_cursorIndexOfId)
        val _tmp: String?
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp = null
        } else {
          _tmp = _cursor.getString(_cursorIndexOfType)
        }
        // A NULL type column stays null instead of going through the converter.
        _tmpType = _tmp?.let { __DataType_stringToEnum(it) }
        _item.type = _tmpType
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _item.content = null
        } else {
          _item.content = _cursor.getString(_cursorIndexOfContent)
        }
        if (_cursor.isNull(_cursorIndexOfOrigin)) {
          _item.origin = null
        } else {
          _item.origin = _cursor.getString(_cursorIndexOfOrigin)
        }
        _item.pos = _cursor.getInt(_cursorIndexOfPos)
        val _tmp_1: Int
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsWritable)
        _item.isWritable = _tmp_1 != 0
        _result.add(_item)
      }
      return _result
    } finally {
      // The cursor is closed and the query released even when mapping throws, which returns the
      // query object to Room's pool.
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Returns how many rows have exactly this content and type, not a yes/no flag: two matching rows
   * give 2, and none give 0.
   */
  public override fun exist(type: DataType, content: String): Int {
    val _sql: String = "SELECT COUNT(*) FROM text_data WHERE content == ? AND type == ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    if (content == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, content)
    }
    _argIndex = 2
    if (type == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, __DataType_enumToString(type))
    }
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _result: Int
      // COUNT(*) yields one row, and the fallback of 0 covers an empty cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0)
      } else {
        _result = 0
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Total rows in text_data across all types.
   */
  public override fun count(): Int {
    val _sql: String = "SELECT COUNT(*) FROM text_data"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _result: Int
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0)
      } else {
        _result = 0
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * The names written here are what getAll and exist compare against, so renaming an enum constant
   * leaves existing rows unmatched.
   */
  private fun __DataType_enumToString(_value: DataType): String {
    when (_value) {
      DataType.LANGUAGE -> return "LANGUAGE"
      DataType.TONE -> return "TONE"
      DataType.REPLY -> return "REPLY"
      else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value)
    }
  }

  /**
   * Inverse of the converter above. Null passes through, and a stored name with no matching
   * constant throws IllegalArgumentException rather than returning null.
   */
  private fun __DataType_stringToEnum(_value: String?): DataType? {
    if (_value == null) return null
    when (_value) {
      "LANGUAGE" -> return DataType.LANGUAGE
      "TONE" -> return DataType.TONE
      "REPLY" -> return DataType.REPLY
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }
  }
}
