/*
 * Hosts a WebView that loads the URL passed in the "path" intent extra, with a progress bar that
 * follows page loading. onCreate checks connectivity first: when online it sets up settings,
 * cookies, ExtendedWebViewClient and a WebChromeClient that handles file uploads, and when offline
 * it shows an inline error page. Upload choosers start with request code 1, and onActivityResult
 * passes the chosen file to the pending callback saved by the chooser hook, which is
 * filePathCallback on Lollipop and later and uploadMessage before that. Back presses step through
 * the WebView history first, and cookie syncing follows resume and pause.
 */
package com.zenveren.meetadults.search.component

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.net.toUri
import com.zenveren.meetadults.App
import com.zenveren.meetadults.R
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

open class HelperView : AppCompatActivity() {
    /**
     * Holds the "file:"-prefixed path of the file the camera intent was told to write into.
     * onActivityResult uses it when the result carries no data URI, which is the case for a camera
     * capture.
     */
    private var cameraImagePath: String? = null
    /**
     * Single-URI callback stored by the openFileChooser hooks. The pre-Lollipop branch of
     * onActivityResult answers it once and then clears it.
     */
    private var uploadMessage: ValueCallback<Uri>? = null
    /**
     * Multi-URI callback from onShowFileChooser. Before a new one is stored, any earlier pending
     * one gets null, so at most one request is ever outstanding.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Created in onCreate rather than taken from the layout. onBackPressed and
     * ExtendedWebViewClient read it, so onCreate must have run first.
     */
    lateinit var webView: WebView
    private lateinit var progressBar: ProgressBar
    /**
     * Assigned only when the network check in onCreate passes.
     */
    private lateinit var webSettings: WebSettings

    /**
     * The WebView's default user agent, captured in onCreate before any override.
     * shouldOverrideUrlLoading puts it back for every URL that does not switch to the fixed
     * desktop string.
     */
    var userAgent = ""

    override fun onBackPressed() {
        // While the WebView has history, back navigates within it; the activity's own back
        // handling runs only once that history is exhausted.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public override fun onCreate(savedInstanceState: Bundle?) {
        val sdkInt = Build.VERSION.SDK_INT
        super.onCreate(savedInstanceState)
        // Zero resources for both directions turn off the activity transition animation.
        overridePendingTransition(0, 0)
        setContentView(R.layout.activity_load)
        val rlMain = findViewById<View>(R.id.view) as RelativeLayout
        // The WebView is built in code and sized to fill the RelativeLayout with id view. The
        // progress bar is part of the layout itself.
        webView = WebView(this)//WebView
        val webViewlayout = RelativeLayout.LayoutParams(//Layout для WebView
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        webView.layoutParams = webViewlayout//присваиваю layout
        rlMain.addView(webView)
        progressBar = findViewById(R.id.pb)//инициализация progressbar
        val connectivityManager = App.getContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // A null activeNetworkInfo means there is no default network, so the inline offline page
        // is used instead of loading the path.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {//проверка наличия сети если это не так обработчик
            webSettings = webView.settings
            val path = intent.getStringExtra("path")
            webSettings.javaScriptEnabled = true
            webSettings.blockNetworkLoads = false
            webSettings.blockNetworkImage = false
            webSettings.saveFormData = true
            webSettings.domStorageEnabled = true
            webSettings.databaseEnabled = true
            if (sdkInt < Build.VERSION_CODES.KITKAT)
                // An explicit database path is set only below KitKat.
                webSettings.databasePath =
                    "/data/data/" + webView.context.packageName + "/databases/"
            webSettings.setSupportZoom(false)
            webSettings.allowFileAccess = true
            webSettings.setAllowFileAccess(true)
            webSettings.setAllowContentAccess(true)
            webSettings.setAllowFileAccessFromFileURLs(false)
            webSettings.setAllowUniversalAccessFromFileURLs(false)
            webSettings.setAppCacheEnabled(true)
            webSettings.javaScriptCanOpenWindowsAutomatically = true
            // createInstance must run before the getInstance calls in onPause, onResume and
            // onPageFinished. Each of those calls is wrapped in its own try, so a failure here
            // only skips cookie syncing.
            try {
                CookieSyncManager.createInstance(this)
            } catch (e: java.lang.Exception) {
            }
            val cookieManager = CookieManager.getInstance()
            // Lollipop and later also allow third-party cookies for this WebView; older versions
            // only switch on general cookie acceptance.
            if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.setAcceptThirdPartyCookies(webView, true)
            } else {
                cookieManager.setAcceptCookie(true)
            }
            webSettings.setLoadWithOverviewMode(true)
            webSettings.useWideViewPort = true
            webSettings.javaScriptCanOpenWindowsAutomatically = true

            webSettings.setPluginState(WebSettings.PluginState.ON)
            webSettings.savePassword = true
            webView.requestFocus(View.FOCUS_DOWN)
            webView.webViewClient = ExtendedWebViewClient()
            // Read after the settings above but before ExtendedWebViewClient can replace it, so it
            // keeps the WebView's default string.
            userAgent = webSettings.userAgentString
            webView.loadUrl(path)
            webView.webChromeClient = object : WebChromeClient() {
                // Every update shows the bar at the new value; for example, 40 shows it at 40, and
                // 100 hides it and clears the activated state.
                override fun onProgressChanged(view: WebView, progressValue: Int) {
                    progressBar.isActivated = true
                    progressBar.visibility = View.VISIBLE
                    progressBar.progress = progressValue
                    if (progressValue == 100) {
                        progressBar.visibility = View.GONE
                        progressBar.isActivated = false
                    }
                }

                // Asks for storage permissions on API 23 and later but does not wait for an
                // answer. It then stores the callback and opens a chooser that combines content
                // selection with a camera capture aimed at a new image file. Returning true tells
                // WebView that the callback will be answered, which happens in onActivityResult.
                override fun onShowFileChooser(
                    webView: WebView,
                    filePathCallback: ValueCallback<Array<Uri>>,
                    fileChooserParams: FileChooserParams
                ): Boolean {
                    if (Build.VERSION.SDK_INT >= 23) {
                        val permissions = arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                        ActivityCompat.requestPermissions(this@HelperView, permissions, 1)
                    }
                    // Hands null to a callback left over from an earlier chooser so WebView can
                    // release it before it is replaced.
                    this@HelperView.filePathCallback?.onReceiveValue(null)
                    this@HelperView.filePathCallback = filePathCallback
                    var takePictureIntent: Intent? =
                        Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    if (takePictureIntent!!.resolveActivity(packageManager) != null) {
                        var file: File? = null
                        try {
                            file = createImageFile(this@HelperView)
                            takePictureIntent.putExtra("PhotoPath", cameraImagePath)
                        } catch (ex: IOException) {
                        }
                        // When file creation fails, the camera intent is dropped and the chooser
                        // offers only content selection. On success the path is stored, for
                        // example "file:/…/Pictures/img_<stamp><digits>.jpg", so onActivityResult
                        // can return it.
                        if (file != null) {
                            cameraImagePath = "file:" + file.absolutePath
                            takePictureIntent.putExtra(
                                MediaStore.EXTRA_OUTPUT, Uri.fromFile(file)
                            )
                        } else {
                            takePictureIntent = null
                        }
                    }

                    val contentSelectionIntent =
                        Intent(Intent.ACTION_GET_CONTENT)
                    contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
                    contentSelectionIntent.type = "*/*"
                    // An empty array means the chooser has no extra initial intents.
                    val intentArray: Array<Intent?> =
                        if (takePictureIntent != null) arrayOf(takePictureIntent) else arrayOfNulls(
                            0
                        )
                    val chooserIntent = Intent(Intent.ACTION_CHOOSER)
                    chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
                    chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser")
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
                    // Request code 1 is the only code that onActivityResult matches for uploads.
                    startActivityForResult(chooserIntent, 1)
                    return true
                }

                fun openFileChooser(uploadMsg: ValueCallback<Uri>) {

                    uploadMessage = uploadMsg
                    val i = Intent(Intent.ACTION_GET_CONTENT)
                    i.addCategory(Intent.CATEGORY_OPENABLE)
                    i.type = "*/*"
                    startActivityForResult(
                        Intent.createChooser(i, "File Chooser"), 1
                    )

                }

                fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String) {

                    uploadMessage = uploadMsg
                    val i = Intent(Intent.ACTION_GET_CONTENT)
                    i.addCategory(Intent.CATEGORY_OPENABLE)
                    i.type = "*/*"
                    startActivityForResult(
                        Intent.createChooser(i, "File Browser"),
                        1
                    )
                }

                override fun openFileChooser(
                    uploadMsg: ValueCallback<Uri>,
                    acceptType: String,
                    capture: String?
                ) {

                    uploadMessage = uploadMsg
                    val i = Intent(Intent.ACTION_GET_CONTENT)
                    i.addCategory(Intent.CATEGORY_OPENABLE)
                    i.type = "*/*"
                    startActivityForResult(
                        Intent.createChooser(i, "File Chooser"), 1
                    )

                }

                override fun onJsAlert(
                    view: WebView,
                    url: String,
                    message: String,
                    result: JsResult
                ): Boolean {
                    // The alert is confirmed at once and true is returned, so no dialog appears
                    // and the page's script continues.
                    result.confirm()
                    return true
                }
            }
        } else {
            // The offline path loads an inline HTML message. Its chrome client only tracks
            // progress and has no upload hooks.
            webView.webViewClient = ExtendedWebViewClient()
            val error = "<center style='padding-top: 100px;'><h1>Error! No internet connection!</h1></center>"
            webView.loadData(
                error,
                "text/html", "utf-8"
            )
            webView.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, progress: Int) {
                    progressBar.isActivated = true
                    progressBar.visibility = View.VISIBLE
                    progressBar.progress = progress
                    if (progress == 100) {
                        progressBar.visibility = View.GONE
                        progressBar.isActivated = false
                    }
                }
            }

        }
    }

    @Throws(IOException::class)
    private fun createImageFile(activity: HelperView): File {
        // The timestamp has one-second resolution. createTempFile appends its own random digits
        // before ".jpg", so two calls in the same second still get distinct files in the public
        // Pictures directory.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "img_${timeStamp}_"
        val storageDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES
        )
        return File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",  /* suffix */
            storageDir /* directory */
        )
    }

    //handling result of the file chooser
    @SuppressLint("NewApi")
    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // On Lollipop and later, results stays null unless the result is RESULT_OK with request
        // code 1. A cancel therefore answers filePathCallback with null, and the callback is
        // cleared in every case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            var results: Array<Uri>? = null

            //Check if response is positive
            if (resultCode == RESULT_OK) {
                if (requestCode == 1) {
                    // Without a pending callback, the method returns before touching
                    // filePathCallback.
                    if (null == filePathCallback) {
                        return
                    }
                    // No data string means the camera wrote to the file named in EXTRA_OUTPUT, so
                    // that stored path is turned into a Uri. Otherwise the picked content's data
                    // string is parsed.
                    if (intent?.dataString == null) {
                        //Use the captured photo if no data returned
                        if (cameraImagePath != null) {
                            results = arrayOf(cameraImagePath!!.toUri())
                        }
                    } else {
                        val dataString = intent.dataString
                        results = arrayOf(Uri.parse(dataString))
                    }
                }
            }
            filePathCallback?.onReceiveValue(results)
            filePathCallback = null

        } else {

                // Before Lollipop, uploadMessage receives intent.data, or null on a cancel or when
                // no intent came back, and is then cleared.
                if (requestCode == 1) {
                    if (null == uploadMessage) return
                    val result =
                        if (intent == null || resultCode != RESULT_OK) null else intent.data
                    uploadMessage!!.onReceiveValue(result)
                    uploadMessage = null
                }
        }
    }

    public override fun onPause() {
        super.onPause()
        try {
            // Cookie syncing is paused while the activity is in the background. In the offline
            // branch createInstance never ran, so getInstance throws and the empty catch ignores
            // it.
            CookieSyncManager.getInstance().stopSync()
        } catch (e: Exception) {
        }
    }

    public override fun onResume() {
        super.onResume()
        try {
            CookieSyncManager.getInstance().startSync()
        } catch (e: Exception) {
        }
    }

    /*Client for making custom actions during loading of each webPage*/
    inner class ExtendedWebViewClient : WebViewClient() {
        /**
         * The user agent is chosen per URL, and "facebook" is checked before "google". A URL
         * containing only "google" gets the fixed desktop string, while all others, including one
         * containing both words, get the captured default. mailto: links go to a mail app through
         * ACTION_SENDTO, and any other URL is loaded in this same WebView. Both paths return true,
         * so WebView never handles the navigation itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (url.contains("facebook")) {
                webSettings.userAgentString = userAgent
            } else if (url.contains("google")) {
                webSettings.userAgentString =
                    "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36"
            } else webSettings.userAgentString = userAgent
            return if (url.startsWith("mailto:")) {
                val mailIntent = Intent(Intent.ACTION_SENDTO, url.toUri())
                startActivity(mailIntent)
                true
            } else {
                webView.loadUrl(url)
                true
            }
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            try {
                // Runs after every finished page, so cookies set during that load are written out.
                CookieSyncManager.getInstance().sync()// Persist cookies
            } catch (e: Exception) {
            }

        }

        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            // Any reported load error, whatever its errorCode, replaces the page in the same
            // WebView with this inline message.
            val generalError = "<center><h1 style='padding-top: 40%;'>Error! No internet connection!</h1></center>"
            view.loadData(
                generalError,
                "text/html", "utf-8"
            )
        }
    }
}
