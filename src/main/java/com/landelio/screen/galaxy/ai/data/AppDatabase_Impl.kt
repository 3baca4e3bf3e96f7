/*
 * Builds the SQLite database behind AppDatabase with two tables, text_data and chat, and hands out
 * one DAO for each. createOpenHelper wraps a RoomOpenHelper delegate that creates, drops,
 * validates and opens the schema at version 2. Room calls those hooks while opening the file, and
 * onOpen stores the live connection and starts the invalidation tracker before any user callback
 * runs. The tracker watches both tables, so observers of either are told after writes.
 * clearAllTables, the type-converter map and the empty auto-migration results are read by the
 * RoomDatabase base class.
 */
package com.landelio.screen.galaxy.ai.data

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.landelio.screen.galaxy.ai.data.dao.ChatDao
import com.landelio.screen.galaxy.ai.data.dao.ChatDao_Impl
import com.landelio.screen.galaxy.ai.data.dao.TextDataDao
import com.landelio.screen.galaxy.ai.data.dao.TextDataDao_Impl
import java.util.Collections

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
class AppDatabase_Impl : AppDatabase() {
  /**
   * Created on the first call to masterDao and then reused, so every caller gets the same
   * TextDataDao_Impl bound to this database.
   */
  private val _textDataDao: Lazy<TextDataDao> = lazy {
    TextDataDao_Impl(this)
  }

  /**
   * Same lazy pattern for chatDao: one ChatDao_Impl per database instance, built only when first
   * asked for.
   */
  private val _chatDao: Lazy<ChatDao> = lazy {
    ChatDao_Impl(this)
  }

  /**
   * Room calls this while building the database. The returned helper opens the file named in
   * config and routes its lifecycle events through the delegate below. That delegate is tagged
   * with schema version 2 and the two identity hashes Room checks against room_master_table.
   */
  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(2) {
      override fun createAllTables(db: SupportSQLiteDatabase) {
        // Column types and NOT NULL flags here must match the TableInfo entries in
        // onValidateSchema, or a freshly created file fails validation on open. IF NOT EXISTS
        // makes a repeated call harmless.
        db.execSQL("CREATE TABLE IF NOT EXISTS `text_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `content` TEXT, `origin` TEXT, `pos` INTEGER NOT NULL, `writable` INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `chat` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `discId` INTEGER NOT NULL, `content` TEXT, `formUser` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `ignore` INTEGER NOT NULL, `approved` INTEGER)")
        // Room keeps the schema identity in this table, and later opens compare the stored hash to
        // detect a schema change that has no migration.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '627e0b3d6158f229a2bc4f0db030c3f3')")
      }

      // Runs on a destructive migration: both tables are dropped, so every stored row is lost, and
      // each registered callback is then told through onDestructiveMigration.
      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `text_data`")
        db.execSQL("DROP TABLE IF EXISTS `chat`")
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks[_i].onDestructiveMigration(db)
          }
        }
      }

      // Runs only when the file is first created, after createAllTables; it just forwards to the
      // registered callbacks.
      override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks[_i].onCreate(db)
          }
        }
      }

      override fun onOpen(db: SupportSQLiteDatabase) {
        // The connection must be stored and the tracker initialised before the user onOpen
        // callbacks, so a callback that queries or observes tables already has a working database.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks[_i].onOpen(db)
          }
        }
      }

      override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      // Builds the expected shape of each table and compares it with what TableInfo.read finds in
      // the file. The first mismatch returns false with both descriptions, and Room refuses to
      // open the database with that message.
      override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsTextData: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
        // Arguments are name, SQL type, not-null, primary-key position and default. A position of
        // 1 marks the only key column and 0 means the column is not in the key. For example,
        // content is nullable TEXT and pos is INTEGER NOT NULL.
        _columnsTextData.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTextData.put("type", TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTextData.put("content", TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTextData.put("origin", TableInfo.Column("origin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTextData.put("pos", TableInfo.Column("pos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTextData.put("writable", TableInfo.Column("writable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTextData: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesTextData: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoTextData: TableInfo = TableInfo("text_data", _columnsTextData, _foreignKeysTextData, _indicesTextData)
        val _existingTextData: TableInfo = read(db, "text_data")
        // TableInfo equality covers columns, foreign keys and indices, so an extra or retyped
        // column in text_data fails here before chat is checked.
        if (!_infoTextData.equals(_existingTextData)) {
          return RoomOpenHelper.ValidationResult(false,
              "text_data(com.landelio.screen.galaxy.ai.models.TextData).\n Expected:\n" + _infoTextData +
              "\n Found:\n" + _existingTextData)
        }
        val _columnsChat: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(7)
        _columnsChat.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChat.put("discId", TableInfo.Column("discId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChat.put("content", TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChat.put("formUser", TableInfo.Column("formUser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChat.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChat.put("ignore", TableInfo.Column("ignore", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // approved is the only nullable INTEGER in chat, matching its CREATE statement, where it
        // has no NOT NULL.
        _columnsChat.put("approved", TableInfo.Column("approved", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysChat: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesChat: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoChat: TableInfo = TableInfo("chat", _columnsChat, _foreignKeysChat, _indicesChat)
        val _existingChat: TableInfo = read(db, "chat")
        if (!_infoChat.equals(_existingChat)) {
          return RoomOpenHelper.ValidationResult(false,
              "chat(com.landelio.screen.galaxy.ai.models.Chat).\n Expected:\n" + _infoChat +
              "\n Found:\n" + _existingChat)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "627e0b3d6158f229a2bc4f0db030c3f3", "21c2e513e967086081f3107021f31bcb")
    // The helper factory supplied in config decides the actual SQLite implementation. The name
    // comes from config, and the callback above receives the create, upgrade and open events.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Only the two real tables are tracked; there are no FTS shadow tables or views, so both maps
   * stay empty.
   */
  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "text_data","chat")
  }

  /**
   * Deletes every row in both tables inside one transaction, so either both are emptied or neither
   * is; it refuses to run on the main thread.
   */
  override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `text_data`")
      _db.execSQL("DELETE FROM `chat`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // Runs after endTransaction even when a delete fails. The checkpoint flushes the write-ahead
      // log, and VACUUM is skipped while an outer transaction is still open, since SQLite cannot
      // vacuum inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Neither DAO needs a type converter, because TextDataDao_Impl maps DataType with its own string
   * conversion; both lists are empty.
   */
  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(TextDataDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(ChatDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs or auto-migrations exist for this schema, so this method and
   * getAutoMigrations both return empty collections.
   */
  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * masterDao returns the TextDataDao; both getters return the same cached instance on every call.
   */
  override fun masterDao(): TextDataDao = _textDataDao.value

  override fun chatDao(): ChatDao = _chatDao.value
}
