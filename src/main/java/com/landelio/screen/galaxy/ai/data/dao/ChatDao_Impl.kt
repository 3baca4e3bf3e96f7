/*
 * Implements ChatDao on Room's statement classes. The insert, update and delete statements are
 * built once in init and reused, and each write runs inside its own transaction. Both queries go
 * through __readChats to turn cursor rows into Chat objects. __bindChat is the one place that maps
 * a Chat to the seven columns for both insert and update, so adding a column means changing it,
 * the SQL strings and __readChats together.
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
import com.landelio.screen.galaxy.ai.models.Chat

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
class ChatDao_Impl(
  __db: AppDatabase_Impl,
) : ChatDao {
  /**
   * The database every statement and query here runs against.
   */
  private val __db: RoomDatabase

  private val __insertionAdapterOfChat: EntityInsertionAdapter<Chat>

  private val __updateAdapterOfChat: EntityDeletionOrUpdateAdapter<Chat>

  private val __preparedStmtOfDeleteDiscussion: SharedSQLiteStatement
  init {
    this.__db = __db
    // INSERT OR ABORT: a constraint failure aborts the statement and the insert call throws.
    this.__insertionAdapterOfChat = object : EntityInsertionAdapter<Chat>(__db) {
      // As in text_data, an id of 0 becomes NULL, so SQLite assigns the next id.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `chat` (`id`,`discId`,`content`,`formUser`,`timestamp`,`ignore`,`approved`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: Chat) {
        __bindChat(statement, entity)
      }
    }
    // SET id = ? receives the same id as WHERE (positions 1 and 8), so the row keeps its id while
    // every other column is rewritten.
    this.__updateAdapterOfChat = object : EntityDeletionOrUpdateAdapter<Chat>(__db) {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `chat` SET `id` = ?,`discId` = ?,`content` = ?,`formUser` = ?,`timestamp` = ?,`ignore` = ?,`approved` = ? WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: Chat) {
        __bindChat(statement, entity)
        statement.bindLong(8, entity.id)
      }
    }
    // One statement shared by all deleteDiscussion calls and handed out through acquire and
    // release.
    this.__preparedStmtOfDeleteDiscussion = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM chat WHERE discId = ?"
    }
  }

  public override fun insert(chat: Chat): Long {
    // Room throws here if the call is made inside a suspending transaction, where blocking calls
    // are not allowed.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // Returns SQLite's row id for the new row; for a chat with id 0 that is whatever id SQLite
      // assigned.
      val _result: Long = __insertionAdapterOfChat.insertAndReturnId(chat)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      // Without setTransactionSuccessful, meaning an exception was thrown, endTransaction rolls
      // the write back.
      __db.endTransaction()
    }
  }

  public override fun update(chat: Chat): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // handle returns the number of rows changed, which is not used here.
      __updateAdapterOfChat.handle(chat)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override fun deleteDiscussion(discId: Long): Unit {
    __db.assertNotSuspendingTransaction()
    // The statement is acquired before binding and released in the outer finally even when the
    // delete throws, so the next call can reuse it.
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteDiscussion.acquire()
    var _argIndex: Int = 1
    _stmt.bindLong(_argIndex, discId)
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteDiscussion.release(_stmt)
    }
  }

  /**
   * The newest chat of each discussion, the discussion with the newest chat first.
   */
  public override fun getAllDiscussion(): List<Chat> {
    // The subquery takes the highest id per discId, meaning the last stored chat. Example:
    // discussion 1 with rows 1 and 2 plus discussion 2 with row 3 give rows 2 and 3, ordered by
    // timestamp with id breaking ties.
    val _sql: String =
        "SELECT * FROM chat WHERE id IN (SELECT MAX(id) FROM chat GROUP BY discId) ORDER BY timestamp DESC, id DESC"
    // Takes no arguments, hence 0 bind slots.
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    return __readChats(_statement)
  }

  public override fun getChats(discId: Long): List<Chat> {
    // Ascending id is the order DiscDao.update relies on when it matches chats to rows by
    // position.
    val _sql: String = "SELECT * FROM chat WHERE discId = ? ORDER BY id ASC"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, discId)
    return __readChats(_statement)
  }

  /**
   * Binds the seven columns in table order. approved is stored as 1, 0 or NULL (not rated yet).
   */
  private fun __bindChat(statement: SupportSQLiteStatement, entity: Chat) {
    // The insert statement turns an id of 0 into NULL; the update statement uses the id as given.
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.discId)
    if (entity.content == null) {
      statement.bindNull(3)
    } else {
      statement.bindString(3, entity.content)
    }
    // Booleans are stored as 1 or 0.
    val _tmp: Int = if (entity.isFormUser) 1 else 0
    statement.bindLong(4, _tmp.toLong())
    statement.bindLong(5, entity.timestamp)
    val _tmp_1: Int = if (entity.isIgnore) 1 else 0
    statement.bindLong(6, _tmp_1.toLong())
    // Three states: true gives 1, false gives 0, and null is stored as NULL.
    val _tmp_2: Int? = entity.approved?.let { if (it) 1 else 0 }
    if (_tmp_2 == null) {
      statement.bindNull(7)
    } else {
      statement.bindLong(7, _tmp_2.toLong())
    }
  }

  private fun __readChats(_statement: RoomSQLiteQuery): List<Chat> {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      // Columns are looked up by name, so SELECT * works whatever the column order; a missing
      // column throws.
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfDiscId: Int = getColumnIndexOrThrow(_cursor, "discId")
      val _cursorIndexOfContent: Int = getColumnIndexOrThrow(_cursor, "content")
      val _cursorIndexOfFormUser: Int = getColumnIndexOrThrow(_cursor, "formUser")
      val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
      val _cursorIndexOfIgnore: Int = getColumnIndexOrThrow(_cursor, "ignore")
      val _cursorIndexOfApproved: Int = getColumnIndexOrThrow(_cursor, "approved")
      val _result: MutableList<Chat> = ArrayList<Chat>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: Chat
        _item = Chat()
        _item.id = _cursor.getLong(_cursorIndexOfId)
        _item.discId = _cursor.getLong(_cursorIndexOfDiscId)
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _item.content = null
        } else {
          _item.content = _cursor.getString(_cursorIndexOfContent)
        }
        // Any nonzero value reads back as true.
        _item.isFormUser = _cursor.getInt(_cursorIndexOfFormUser) != 0
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp)
        _item.isIgnore = _cursor.getInt(_cursorIndexOfIgnore) != 0
        val _tmp: Int?
        if (_cursor.isNull(_cursorIndexOfApproved)) {
          _tmp = null
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfApproved)
        }
        // NULL reads back as null and 0 as false, keeping the three states that __bindChat wrote.
        _item.approved = _tmp?.let { it != 0 }
        _result.add(_item)
      }
      return _result
    } finally {
      // The cursor is closed and the query released even when mapping a row throws.
      _cursor.close()
      _statement.release()
    }
  }
}
