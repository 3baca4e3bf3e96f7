/*
 * Lists log files in a RecyclerView and, when one is tapped, shows its text in a web view next to
 * a share button. onViewCreated loads the entries from PhLogsHelper on the IO dispatcher, then
 * switches to Main to attach the adapter and the back button. openLog reveals the viewer and sets
 * up sharing through a FileProvider URI. It also reads the file off the main thread before loading
 * it. binding is assigned in onCreateView and must be set before either coroutine touches it.
 */
package com.telriro.premiumhelper.ui.settings.secret.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.landelio.screen.galaxy.ai.R
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.databinding.FragmentLogsBinding
import com.telriro.premiumhelper.ui.settings.secret.PhLogsHelper
import com.telriro.premiumhelper.ui.settings.secret.adapters.LogsAdapter
import com.telriro.premiumhelper.ui.settings.secret.model.LogItem
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LogsFragment : Fragment() {

    lateinit var binding: FragmentLogsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view  = inflater.inflate(R.layout.fragment_logs, container, false)
        binding = FragmentLogsBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns early when the fragment is not attached; otherwise the captured context is
        // reused inside the IO coroutine.
        val context = context ?: return

        // Logs are read on IO, and every view change waits for the Main block below, because views
        // may only be touched on the UI thread.
        lifecycleScope.launch(Dispatchers.IO) {

            val logItems = PhLogsHelper.getLogs(context)
            val adapter = LogsAdapter(logItems, object : LogsAdapter.ClickListener {
                override fun onItemClick(model: LogItem) {
                    openLog(model)
                }
            })

            withContext(Dispatchers.Main)
            {
                with(binding) {
                    rvLogs.run {
                        // Inside run, this.context is the RecyclerView's context, not the
                        // fragment's.
                        layoutManager = LinearLayoutManager(this.context)
                        this.adapter = adapter
                    }

                    ivBack.setOnClickListener {
                        // The qualified receiver is needed because with and run rebind this to the
                        // binding and the RecyclerView.
                        this@LogsFragment.findNavController().popBackStack()
                    }
                }
            }
        }
    }

    private fun openLog(logItem: LogItem) {

        // Each open shows the viewer again and replaces the share listener, so sharing always
        // targets the most recently opened file.
        binding.ivShareLog.visibility = View.VISIBLE
        binding.logsOpenLayout.visibility = View.VISIBLE

        binding.ivShareLog.setOnClickListener {
            val filePath = logItem.filePath
            val context = context ?: return@setOnClickListener
            // The authority is the package name plus a fixed suffix; it must match a provider
            // declared for this app, or getUriForFile throws IllegalArgumentException.
            val fileProvider = FileProvider.getUriForFile(
                context,
                context.packageName + ".com.telriro.premiumhelper.share",
                File(filePath)
            )

            val intent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_STREAM, fileProvider)
            }
            val shareIntent = Intent.createChooser(intent, "Share Logs File")
            // The check runs on the plain send intent rather than the chooser; when nothing can
            // handle it, only a toast is shown.
            if (intent.resolveActivity(context.packageManager) != null) {
                PremiumHelper.getInstance().ignoreNextAppStart()
                startActivity(shareIntent)
            } else {
                Toast.makeText(
                    context,
                    "No app available to handle this action",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        lifecycleScope.launch(Dispatchers.IO)
        {
            val content = readLogFile(logItem.filePath)
            withContext(Dispatchers.Main) {
                // A null base URL and a text/plain MIME type make the log appear as raw UTF-8 text
                // instead of parsed HTML.
                binding.logsWebView.loadDataWithBaseURL(null, content, "text/plain", "UTF-8", null)
            }
        }
    }

    // Joins the file's lines without separators; empty when detached
    private fun readLogFile(filePath: String): String {
        if (context == null) return ""

        val file = File(filePath)
        val stringBuilder = StringBuilder()
        // On any exception, the text read before the failure is still returned.
        try {
            val reader = BufferedReader(FileReader(file))
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                stringBuilder.append(line)
            }
            reader.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return stringBuilder.toString()
    }
}
