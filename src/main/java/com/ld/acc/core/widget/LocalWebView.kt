/*
 * Shows an HTML fragment in a WebView that wraps it in a page with fixed styles, colors and an
 * optional title prefix. Image taps and link taps go to app callbacks instead of navigating inside
 * the page. Content comes from XML attributes at construction or from setContent, and each load
 * rebuilds the whole page from the current fields, so color setters only show on the next load.
 * Once page progress passes 50, an injected script reports each image src through the imagelistner
 * bridge into mImageList and routes image taps to openImage. setContent clears that list and the
 * injection flag, so each new content gets one fresh injection.
 */
package com.ld.acc.core.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import com.ld.acc.core.R
import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.core.util.AppUtils
import java.util.ArrayList
import java.util.regex.Matcher
import java.util.regex.Pattern

@SuppressLint("JavascriptInterface")
class LocalWebView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : WebView(context, attrs, defStyleAttr) {
	/**
	 * Raw HTML fragment; an empty or blank value makes load do nothing.
	 */
	private var mContent: String = ""
	/**
	 * Page background; Color.WHITE means no background rule is written, leaving the page
	 * transparent over the view.
	 */
	private var mBackgroundColor = 0
	private var mTextColor = 0
	private var mTitle: String? = null
	/**
	 * Unique image sources in the order the injected script reports them; cleared only by
	 * setContent.
	 */
	private val mImageList = ArrayList<String>()
	private var mIsInjectedJS = false // 是否注入标志
	private var isBanBigImg = false // 是否禁止查看大图
	private var onImageClick: ((String, List<String>) -> Unit)? = null //图片点击回调
	/**
	 * When true, link taps not handled as deep links go to AppUtils.toAppExternal; when false they
	 * do nothing.
	 */
	private var mOpenExternal: Boolean = true
	private var mATagColor: Int = Color.parseColor("#16D998")
	/**
	 * Optional; while null, deep-link checking is skipped.
	 */
	private var appNavigator: AppNavigator? = null

	inner class ImageInject {
		@JavascriptInterface
		fun openImage(clickImage: String) {
			if (!isBanBigImg) {
				// 只处理点击相关逻辑
				val allImages = mImageList.toList()
				if (clickImage.isNotBlank() && allImages.isNotEmpty()) {
					onImageClick?.invoke(clickImage, allImages)
				}
			}
		}

		@JavascriptInterface
		fun readImageUrl(image: String) {
			// Skips blank and duplicate sources, so an image that appears twice is listed once.
			if (image.isNotBlank() && !mImageList.contains(image)) {
				mImageList.add(image)
			}
		}
	}

	init {
		attrs?.let {
			// Attributes are read only when inflated from XML; the defaults are a white background
			// and #242424 text.
			val typedArray =
				context.obtainStyledAttributes(it, R.styleable.LocalWebView, 0, 0)
			val bgColor = typedArray.getColor(
				R.styleable.LocalWebView_lw_backgroundColor, Color.WHITE
			)
			val textColor = typedArray.getColor(
				R.styleable.LocalWebView_lw_textColor, Color.parseColor("#242424")
			)
			val content = typedArray.getString(R.styleable.LocalWebView_lw_content)
			val title = typedArray.getString(R.styleable.LocalWebView_lw_title)
			val openExternal = typedArray.getBoolean(R.styleable.LocalWebView_lw_openExternal, true)
			initColor(bgColor, textColor, content, title, openExternal)
			// Recycled only after initColor has copied the values into fields.
			typedArray.recycle()
		}

		this.isClickable = false

		// setFocusable(int) exists only from API 26.
		if (Build.VERSION.SDK_INT >= 26) {
			this.setFocusable(View.NOT_FOCUSABLE)
		}

		// Disable long press
		this.setOnLongClickListener { v: View? ->
			this.isHapticFeedbackEnabled = false
			// Returning true consumes the long press, so the WebView's default long-press handling
			// does not run.
			true
		}

		// Set Webview setting
		this.settings.javaScriptEnabled = true
		// The name must match window.imagelistner in the script built by injectJs.
		this.addJavascriptInterface(ImageInject(), "imagelistner")
		this.webChromeClient = object : WebChromeClient() {
			override fun onProgressChanged(view: WebView, newProgress: Int) {
				// mIsInjectedJS is reset by setContent, so the script is injected once per content,
				// after progress passes 50.
				if (newProgress > 50 && !mIsInjectedJS) {
					// 注入JS
					injectJs()
					mIsInjectedJS = true
				}
			}
		}

		this.webViewClient = object : WebViewClient() {
			override fun shouldOverrideUrlLoading(
				view: WebView, request: WebResourceRequest
			): Boolean {
				val url = request.url.toString()
				// Check for deep links first
				if (appNavigator?.let { navigator ->
						WebViewDeepLinkHandler.handleIfNeeded(url, navigator)
					} == true) {
					return true
				}
				// Every path returns true, so the WebView never loads a tapped URL itself; with
				// mOpenExternal false the tap is dropped.
				if (mOpenExternal) {
					AppUtils.toAppExternal(url)
				}
				return true
			}
		}

		// Use transparent color by default, keeping a background color read from XML for the page
		val xmlBackgroundColor = mBackgroundColor
		// setTransparent resets the color to white and loads once; with XML attributes the saved
		// color is then restored, so the final load below uses it and XML content is loaded twice.
		setTransparent()
		if (attrs != null) mBackgroundColor = xmlBackgroundColor

		// Load the content
		load(mContent)
	}

	@SuppressLint("SetJavaScriptEnabled")
	private fun initColor(
		backgroundColor: Int,
		textColor: Int,
		content: String?,
		title: String?,
		openExternal: Boolean
	) {
		mBackgroundColor = backgroundColor
		mTextColor = textColor
		mContent = content ?: ""
		mTitle = title
		mOpenExternal = openExternal
	}

	private fun injectJs() {
		val js = "javascript:(function(){" +
				"var objs = document.getElementsByTagName(\"img\"); " +
				"for(var i=0;i<objs.length;i++) {" +
				"window.imagelistner.readImageUrl(objs[i].src);" +
				"  objs[i].onclick=function()  {" +
				"  window.imagelistner.openImage(this.src);" +
				"  } }" +
				"})()"
		// A javascript: URL runs the script in the current page instead of navigating.
		this.loadUrl(js)
	}

	private fun load(content: String) {
		// Blank content leaves the previously loaded page in place.
		if (content.isNotBlank()) {
			val result = replaceATagHttp(content)
			@Suppress("DEPRECATION") val html = buildString {
				append("<HTML>")
				append("<style>")
				// Add styles, ensure in the common situation, the background color is transparent
				append("html, body {")
				append("margin: 0 !important;")
				append("padding: 0 !important;")
				// White writes no background rule, so the transparent view shows through.
				if (mBackgroundColor != Color.WHITE)
					append("background:${colorInt2String(mBackgroundColor)};")
				append("}")

				append("* {")
				append("margin: 0 !important;")
				append("padding: 0 !important;")
				append("box-sizing: border-box;")
				if (mBackgroundColor != Color.WHITE)
					append("background:${colorInt2String(mBackgroundColor)};")
				append("font-size:16px !important;")
				append("color:${colorInt2String(mTextColor)};")
				append("line-height: 2 !important;")
				append("word-wrap:break-word;")
				append("}")
				append("a {")
				append("color:${colorInt2String(mATagColor)};")
				append("}")
				append("iframe {")
				append("max-width:100%;")
				append("}")
				append("img { ")
				append("max-width: 100%; ")
				append("height: auto; ") // 防止图片变形
				append("border-radius: 12px; ")
				append("display: block; ") // 恢复为块级元素以确保顶部间距生效
				append("margin: 16px 0 !important; ")
				append("cursor: pointer; ") // 添加指针样式，提示可点击
				append("}")
				append("video { ")
				append("max-width: 100%; ")
				append("height: auto; ") // 防止视频变形
				append("display: block; ") // 恢复为块级元素以确保顶部间距生效
				append("margin: 16px auto !important; ")
				append("}")
				append("p {")
				append("font-size:16px !important;")
				append("color:${colorInt2String(mTextColor)};")
				append("line-height: 2 !important;")
				append("}")
				append("span {")
				append("font-size:16px !important;")
				append("color:${colorInt2String(mTextColor)};")
				append("line-height: 2 !important;")
				append("}")
				append("</style>")
				append("<body>")
				// With a title the body starts with the title, a colon and a line break, e.g.
				// title Note gives "Note: <br>" before the content.
				append(mTitle?.let { "$it: <br>$result" } ?: result)
				append("</body>")
				append("</HTML>")
			}
			this.loadDataWithBaseURL("", html, "text/html", "utf-8", "")
		}
	}

	private fun replaceATagHttp(html: String): String {
		return try {
			val target = "&amp;"
			val replacement = "&"

			// "&amp;" is turned into "&" across the whole document before hrefs are rewritten.
			val newHtml = Pattern.compile(target).matcher(html).replaceAll(replacement)

			val pattern: Pattern =
				Pattern.compile("""<a\s+(?:[^>]*?\s+)?href=["'](?!https?:\/\/|www\.)([^"']*)["']""")
			val matcher: Matcher = pattern.matcher(newHtml)

			val result = StringBuffer()
			while (matcher.find()) {
				matcher.appendReplacement(
					result, Matcher.quoteReplacement("<a href=\"https://${matcher.group(1)}\"")
				)
			}
			matcher.appendTail(result)

			val replaced = result.toString()
			// The result is empty only when the input itself was empty.
			return replaced.ifEmpty {
				newHtml
			}
		} catch (e: Exception) {
			// On any exception the input is returned unchanged, including the "&amp;" text.
			html
		}
	}

	/**
	 * Ban image click action.
	 */
	fun banBigImg(isBanBigImg: Boolean) {
		// Only openImage checks this; image sources are still collected while banned.
		this.isBanBigImg = isBanBigImg
	}

	fun colorInt2String(@ColorInt color: Int): String {
		// Alpha is masked off, e.g. 0xFF16D998 gives #16D998, so translucent colors render opaque
		// in the CSS.
		return String.format("#%06X", 0xFFFFFF and color)
	}

	@ColorInt
	fun getAttrColor(context: Context, @AttrRes attrResID: Int): Int {
		val typedArray = TypedValue()
		// With resolveRefs true, references are followed to the final value, and data holds the
		// packed color for color attributes.
		context.theme.resolveAttribute(attrResID, typedArray, true)
		return typedArray.data
	}

	/**
	 * Set content by String.
	 *
	 * @param content The content
	 */
	fun setContent(content: String) {
		mContent = content
		// Lets onProgressChanged inject the script again for the new page.
		mIsInjectedJS = false
		// Cleared before load so sources from the previous page are not mixed in.
		mImageList.clear()
		load(mContent)
	}

	/**
	 * Set color of text.
	 */
	fun setTextColor(textColor: Int) {
		// Only stored; the page shows the new color after the next setContent or setTransparent.
		mTextColor = textColor
	}

	/**
	 * Set listener by click, when image clicked, listener will callback.
	 */
	fun setOnImageClickListener(listener: (String, List<String>) -> Unit) {
		onImageClick = listener
	}

	/**
	 * Set transparent color of the WebView.
	 */
	fun setTransparent() {
		mBackgroundColor = Color.WHITE
		// The view becomes transparent and the page's background rule is dropped, then the content
		// is reloaded.
		setBackgroundColor(Color.TRANSPARENT)
		background?.alpha = 0
		load(mContent)
	}

	/**
	 * Set if open external app when detect that the WebView.
	 */
	fun setOpenExternal(openExternal: Boolean) {
		// Read on each link tap, so a change applies without a reload.
		mOpenExternal = openExternal
	}

	fun setAppNavigator(navigator: AppNavigator) {
		// Read on each link tap to check for deep links.
		appNavigator = navigator
	}
}
