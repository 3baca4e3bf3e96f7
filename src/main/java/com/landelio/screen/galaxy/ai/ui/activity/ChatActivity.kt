package com.landelio.screen.galaxy.ai.ui.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.landelio.screen.galaxy.ai.BuildConfig
import com.landelio.screen.galaxy.ai.R
import com.landelio.screen.galaxy.ai.data.Data
import com.landelio.screen.galaxy.ai.data.DiscData
import com.landelio.screen.galaxy.ai.data.data.Mix
import com.landelio.screen.galaxy.ai.databinding.ActivityChatBinding
import com.landelio.screen.galaxy.ai.models.Chat
import com.landelio.screen.galaxy.ai.models.Message
import com.landelio.screen.galaxy.ai.models.MessageData
import com.landelio.screen.galaxy.ai.models.MessageResult
import com.landelio.screen.galaxy.ai.service.api.NService
import com.landelio.screen.galaxy.ai.ui.adapter.ChatAdapter
import com.landelio.screen.galaxy.ai.ui.dialog.PickImgSheet
import com.landelio.screen.galaxy.ai.utils.AppPermissionRequester
import com.landelio.screen.galaxy.ai.utils.FileUtils
import com.landelio.screen.galaxy.ai.utils.JsonUtil
import com.landelio.screen.galaxy.ai.utils.KeyboardUtil
import com.landelio.screen.galaxy.ai.utils.PhUtils
import com.landelio.screen.galaxy.ai.utils.UUIDUtils

import java.io.File
import java.io.FileNotFoundException

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Request codes: 10 is the gallery pick, 11 the camera capture, 20 the scan screen that returns
 * recognised text.
 */
class ChatActivity : AppCompatActivity() {
	var discId: Long = 0
	var camFilePath: String? = null
	lateinit var chatMe: Chat
	lateinit var data: ArrayList<Chat>
	var textMax = 1000
	lateinit var adapter: ChatAdapter

	public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)

		if (requestCode == 10 && resultCode == RESULT_OK && data != null) {
			val file = try {
				FileUtils.streamToFile(
					applicationContext, contentResolver.openInputStream(
						data.data
					)
				)
			} catch (e: FileNotFoundException) {
				e.printStackTrace()
				Toast.makeText(this, R.string.unknown_error, Toast.LENGTH_SHORT).show()
				return
			} ?: return Toast.makeText(this, R.string.unknown_error, Toast.LENGTH_SHORT).show()
			val intent = Intent(this, ScanActivity::class.java)
			intent.putExtra("DATA", file.absolutePath)
			startActivityForResult(intent, 20)
		} else if (requestCode == 11 && resultCode == RESULT_OK && camFilePath != null) {
			val file = File(camFilePath!!)
			if (file.exists()) {
				val intent = Intent(this, ScanActivity::class.java)
				intent.putExtra("DATA", file.absolutePath)
				startActivityForResult(intent, 20)
			} else {
				Toast.makeText(this, R.string.unknown_error, Toast.LENGTH_SHORT).show()
			}
		} else if (requestCode == 20 && resultCode == RESULT_OK && data != null) {
			val txt = data.getStringExtra("DATA")
			if (!TextUtils.isEmpty(txt)) {
				// Scanned text is only placed in the editor for the user to edit and send; it is
				// not sent directly.
				b.editor.setText(txt)
			}
		}
	}

	lateinit var chatAI: Chat

	lateinit var appPermissionRequester: AppPermissionRequester

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		b = ActivityChatBinding.inflate(layoutInflater)
		setContentView(b.root)
		appPermissionRequester = AppPermissionRequester(this, Manifest.permission.CAMERA)
		discId = savedInstanceState?.getLong("DISC") ?: intent.getLongExtra("DISC", 0L)
		camFilePath = savedInstanceState?.getString("CAM")
		var me = intent.getStringExtra("ME")
		val ai = intent.getStringExtra("AI")
		data = ArrayList()
		adapter = ChatAdapter()
		adapter.data = data
		adapter.context = this
		b.rv.adapter = adapter
		b.rv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
		// Zero means no conversation was passed in, so the current time becomes the new
		// conversation id.
		if (discId == 0L) {
			discId = System.currentTimeMillis()
		}
		if (me != null && ai != null) {
			chatMe = Chat(discId)
			chatMe.content = me
			chatMe.setFormUser(true)
			chatMe.setTimestamp(System.currentTimeMillis())
			chatAI = Chat(discId)
			chatAI.content = ai
			chatAI.setFormUser(false)
			chatAI.setTimestamp(System.currentTimeMillis())
			data.add(chatMe)
			data.add(chatAI)
			adapter.notifyDataSetChanged()
		}
		// Load the stored conversation in the background
		AsyncTask.execute {
			if (discId > 0) {
				DiscData.db(
					this@ChatActivity
				).discDao().getDiscById(discId).apply {
					if (this != null && this.message != null) {
						val chats = JsonUtil.toObject(
							this.message, ArrayList::class.java, Chat::class.java
						) as ArrayList<Chat>?
						// The list is changed on the main thread only. It is cleared first, so a
						// null parse result leaves it empty.
						runOnUiThread {
							data.clear()
							data.addAll(chats ?: return@runOnUiThread)
							adapter.notifyDataSetChanged()
						}
					}
				}
			}
		}
		if (PhUtils.hasActivePurchase()) {
			textMax = 5000
		}

		b.back.setOnClickListener { onBackPressed() }
		// Set after the purchase check so the filter uses 5000 for buyers and 1000 otherwise.
		b.editor.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(textMax))
		b.scan.setOnClickListener {
			val sheet = PickImgSheet(0)
			sheet.action = -1
			sheet.onSelectListener = object : PickImgSheet.OnSelectListener {
				override fun onSelect(action: Int) {
					if (action == 10) onCamera()
					if (action == 11) onGallery()
				}

				fun onCamera() {
					appPermissionRequester.requestPermissions(this@ChatActivity) {
						try {
							camFilePath =
								getCacheDir().toString() + "/" + System.currentTimeMillis() + ".jpg"
							val file = File(camFilePath!!)
							file.parentFile.mkdirs()
							val cameraFileUri: Uri? = FileProvider.getUriForFile(
								this@ChatActivity,
								BuildConfig.APPLICATION_ID + ".provider",
								file
							)
							val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
							cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraFileUri)
							// Without an app that handles the capture intent, a toast is shown
							// instead.
							if (cameraIntent.resolveActivity(this@ChatActivity.packageManager) != null) {
								startActivityForResult(cameraIntent, 11, null)
							} else {
								Toast.makeText(this@ChatActivity, R.string.camera_not_supported, Toast.LENGTH_SHORT)
									.show()
							}
						} catch (_: Exception) {
						}
					}
				}

				fun onGallery() {
					val intent = Intent(Intent.ACTION_PICK)
					intent.type = "image/*"
					startActivityForResult(intent, 10)
				}
			}
			sheet.show(supportFragmentManager, sheet.tag)
		}
		b.send.setEnabled(false)
		b.editor.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
				// Do nothing
			}

			override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
				// Do nothing
			}

			override fun afterTextChanged(s: Editable) {
				if (s.length > 0) {
					b.scan.visibility = View.GONE
					// Send stays off while an answer is on its way (its empty placeholder is last).
					b.send.isEnabled = data.isEmpty() || data.last().content != null
				} else {
					b.scan.visibility = View.VISIBLE
					b.send.isEnabled = false
				}
			}
		})

		b.arrowDown.setOnClickListener {
			b.arrowDown.visibility = View.GONE
			b.rv.smoothScrollToPosition(data.size - 1)
		}
		b.back.setOnClickListener { onBackPressed() }
		b.send.setOnClickListener {
			// Drops leading and trailing spaces and control characters; input that is blank after
			// this is ignored.
			val question = b.editor.text.toString().trim { it <= ' ' }
			if (question.isEmpty()) return@setOnClickListener
			val chat = Chat(discId)
			chat.content = question
			chat.setTimestamp(System.currentTimeMillis())
			chat.setFormUser(true)
			data.add(chat)
			adapter.notifyItemInserted(data.size - 1)
			val messages = ArrayList<Message>()
			for (item in data) {
				// Items marked isIgnore stay on screen but are never sent as context.
				if (!item.isIgnore) {
					messages.add(
						Message(
							if (item.isFormUser()) "user" else "assistant",
							item.content
						)
					)
				}
			}
			// Only the last 8 messages are sent as context
			val recent = if (messages.size > 8) messages.subList(
				messages.size - 8,
				messages.size
			) else messages
			// The empty answer placeholder is added after the context is built, so it is never
			// part of what is sent.
			val answer = Chat(discId)
			data.add(answer)
			adapter.notifyItemInserted(data.size - 1)
			b.rv.smoothScrollToPosition(data.size - 1)
			reply(answer, chat, recent)
			b.editor.setText(null)
			KeyboardUtil.hideKeyboard(this)
		}
		// Assigned before the scroll listener below is registered, since that listener reads it.
		layoutManager = (b.rv.layoutManager as LinearLayoutManager?)!!

		b.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
				if (layoutManager.findLastVisibleItemPosition() == data.size - 1) {
					b.arrowDown.visibility = View.GONE
				} else b.arrowDown.visibility = View.VISIBLE
			}
		})

		KeyboardVisibilityEvent.setEventListener(this, object : KeyboardVisibilityEventListener {
			override fun onVisibilityChanged(isOpen: Boolean) {
			}
		})

	}

	var replyCount: Int = 0

	/**
	 * Assumes holder is the last item in data, because the result refreshes position data.size -
	 * 1.
	 */
	fun reply(holder: Chat, userChat: Chat, recent: List<Message>) {
		b.send.isEnabled = false

		val messageData = MessageData()
		messageData.setUserId(Data.getSession(this).id)
		messageData.setSku(Data.getSession(this).sku)
		messageData.messages = recent
		// The key depends on the first message of the window, so it changes once older messages
		// slide out of the last eight.
		messageData.k = Mix.md5Hex(messageData.messages[0].content)
		messageData.k = Mix.sha256Hex(messageData.k + "ZERO")
		if (isFinishing) return

		NService.getInstance().getAPIServices().send(messageData).enqueue(
			object : Callback<MessageResult> {
				override fun onFailure(call: Call<MessageResult>, t: Throwable) {
					// A failed call is not retried: the user is told and the screen closes.
					if (isFinishing) return
					Toast.makeText(this@ChatActivity, R.string.network_error, Toast.LENGTH_SHORT).show()
					finish()
				}

				override fun onResponse(
					call: Call<MessageResult>,
					response: Response<MessageResult>
				) {
					if (response.raw().isSuccessful && response.body() != null) {
						val messageResult = response.body()
						holder.content = messageResult!!.getMessage()
						holder.setTimestamp(System.currentTimeMillis())
						adapter.notifyItemChanged(data.size - 1)
						val lm = b.rv.layoutManager as LinearLayoutManager?
						if (lm!!.findLastVisibleItemPosition() >= data.size - 5) {
							b.rv.smoothScrollToPosition(data.size - 1)
						} else {
							b.arrowDown.visibility = View.VISIBLE
						}
						// Store the updated conversation in the background; the list is read
						// here, on the main thread that changes it.
						val json = JsonUtil.toJson(data)
						AsyncTask.execute {
							// getDiscById returns an empty conversation when none is stored yet,
							// so the first reply is stored too.
							DiscData.db(this@ChatActivity).discDao().getDiscById(discId)?.apply {
								message = json
								timestamp = System.currentTimeMillis()
								DiscData.db(this@ChatActivity).discDao().update(this)
							}
						}
						b.send.setEnabled(true)
						// The free-try count comes from the server's remain value and is stored
						// only for users without a purchase.
						if(!PhUtils.hasActivePurchase()) {
							Data.getSession(applicationContext).setFreeTry(messageResult.remain)
							Data.save(applicationContext)
						}
						replyCount++
						if (replyCount % 3 == 0) {
							PhUtils.onHappyMoment(this@ChatActivity)
						}
						// Success returns here; every other response falls through to finish().
						return
					} else if (response.raw().code == 400) {
						// On a 400 response a new session id is generated and saved before the
						// offering is shown.
						Data.getSession(applicationContext).id = UUIDUtils.genKey(applicationContext)
						Data.save(applicationContext)
						PhUtils.showPremiumOffering(this@ChatActivity, "chat_response_400")

					} else {
						Toast.makeText(
							this@ChatActivity,
							R.string.unknown_error,
							Toast.LENGTH_SHORT
						).show()
					}
					finish()
				}
			}
		)
	}

	// The conversation and the camera's file path outlive a recreation (rotation, or the camera
	// app in front).
	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putLong("DISC", discId)
		outState.putString("CAM", camFilePath)
	}

	lateinit var b: ActivityChatBinding
	lateinit var layoutManager: LinearLayoutManager
}
