/*
 * Runs one media-picking flow in a headless activity and returns a MediaResult encoded in its
 * result intent. The request travels in the launching intent and is decoded again by each result
 * handler rather than kept in a field. Control runs from onCreate to the system picker, or to the
 * camera after an optional permission request, then to an optional crop step, then to a coroutine
 * that resolves metadata and calls finishWithResult. Pending camera and crop outputs, plus the
 * result data being resolved, are saved in instance state, so a recreated activity resumes instead
 * of launching the picker again.
 */
package com.ld.mediapicker

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class ProxyActivity : ComponentActivity() {
    /**
     * True once a flow has started. It is saved and restored so that a recreated instance waits
     * for results instead of opening a second picker.
     */
    private var launched = false
    /**
     * Set just before the camera is launched and read by handleCameraResult; it stays set if the
     * photo then goes on to crop.
     */
    private var pendingCameraUri: Uri? = null
    private var pendingCameraLocalCachePath: String? = null
    /**
     * Output URI of the pending crop operation, set before the crop activity starts and read in
     * handleCropResult.
     */
    private var pendingCropUri: Uri? = null
    private var pendingCropLocalCachePath: String? = null
    /**
     * Set only when a result has been accepted and resolution begins. Non-null after restore means
     * that result must be resolved again; camera results use an empty Intent because they carry no
     * data.
     */
    private var resolvingData: Intent? = null

    /**
     * All launchers are registered as property initializers, so registration happens before
     * onCreate, as the Activity Result API requires for a component before it starts.
     */
    private val pickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handlePickerResult(result.resultCode, result.data)
        }

    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            handleCameraResult(success)
        }

    /**
     * A denied camera permission is reported as Cancelled, not as an error.
     */
    private val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                launchCamera()
            } else {
                finishWithResult(MediaResult.Cancelled)
            }
        }

    private val cropLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleCropResult(result.resultCode, result.data)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launched = savedInstanceState?.getBoolean(KEY_LAUNCHED) ?: false
        pendingCameraUri = savedInstanceState?.getString(KEY_PENDING_CAMERA_URI)?.let(Uri::parse)
        pendingCameraLocalCachePath = savedInstanceState?.getString(KEY_PENDING_CAMERA_LOCAL_CACHE_PATH)
        pendingCropUri = savedInstanceState?.getString(KEY_PENDING_CROP_URI)?.let(Uri::parse)
        pendingCropLocalCachePath = savedInstanceState?.getString(KEY_PENDING_CROP_LOCAL_CACHE_PATH)

        // Recreated activity: the picker flow is already running, wait for its result. A result
        // whose media was still being resolved is resolved again, as its coroutine was cancelled
        // with the old instance.
        if (launched) {
            // The saved data is null whenever no result had been accepted before recreation, which
            // covers both a flow still in progress and one with no result yet.
            val data = savedInstanceState?.let { BundleCompat.getParcelable(it, KEY_RESOLVING_DATA, Intent::class.java) }
            when {
                // No result was being resolved, so the launcher callback will deliver the result
                // to this new instance.
                data == null -> Unit
                // Crop is checked before camera because a camera shot that goes on to crop leaves
                // pendingCameraUri set too. Checking camera first would resolve the uncropped
                // photo.
                pendingCropUri != null -> handleCropResult(RESULT_OK, data)
                // The data Intent is ignored here because the camera output is identified by the
                // restored pending fields.
                pendingCameraUri != null -> handleCameraResult(true)
                else -> handlePickerResult(RESULT_OK, data)
            }
            return
        }

        // Marked before launching, so that a state save while the picker is showing records that
        // the flow has begun.
        launched = true
        val request = MediaRequestBundleCodec.fromIntent(intent)
        if (request == null) {
            finishWithResult(
                MediaResult.Error(
                    MediaError.Internal("ProxyActivity was launched without a MediaRequest."),
                ),
            )
            return
        }

        // The validator returns an error for a bad request and null otherwise; only a null result
        // lets the flow continue.
        MediaRequestValidator.validate(request)?.let { error ->
            finishWithResult(MediaResult.Error(error))
            return
        }

        launchPicker(request)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(KEY_LAUNCHED, launched)
        outState.putString(KEY_PENDING_CAMERA_URI, pendingCameraUri?.toString())
        outState.putString(KEY_PENDING_CAMERA_LOCAL_CACHE_PATH, pendingCameraLocalCachePath)
        outState.putString(KEY_PENDING_CROP_URI, pendingCropUri?.toString())
        outState.putString(KEY_PENDING_CROP_LOCAL_CACHE_PATH, pendingCropLocalCachePath)
        outState.putParcelable(KEY_RESOLVING_DATA, resolvingData)
        super.onSaveInstanceState(outState)
    }

    private fun launchPicker(request: MediaRequest) {
        when {
            // onlyCamera takes precedence over mediaType, so a File request with onlyCamera still
            // opens the camera.
            request.onlyCamera -> launchCameraWithPermissionCheck()
            request.mediaType is MediaType.File -> launchFilePicker(request)
            else -> launchVisualPicker(request)
        }
    }

    private fun launchVisualPicker(request: MediaRequest) {
        // The intent is built by the typed contract but launched through StartActivityForResult.
        // The raw result code and data therefore reach handlePickerResult, and
        // PickerResultUriParser does the contract-specific parsing.
        val pickerRequest = PickVisualMediaRequest(MediaTypeMapper.toVisualMediaType(request.mediaType))
        val intent = when (val selectionMode = request.selectionMode) {
            SelectionMode.Single -> {
                ActivityResultContracts.PickVisualMedia().createIntent(this, pickerRequest)
            }

            is SelectionMode.Multiple -> {
                ActivityResultContracts.PickMultipleVisualMedia(selectionMode.maxCount)
                    .createIntent(this, pickerRequest)
            }
        }

        // Any throwable from launch is turned into an Internal error result, so the caller always
        // receives a result instead of a crash.
        runCatching { pickerLauncher.launch(intent) }
            .onFailure { error ->
                finishWithResult(
                    MediaResult.Error(
                        MediaError.Internal(
                            "Unable to launch the system media picker: ${error.humanReadableMessage()}",
                            error,
                        ),
                    ),
                )
            }
    }

    private fun launchFilePicker(request: MediaRequest) {
        // launchPicker routes here only when mediaType is File, so the cast holds.
        val mimeTypes = fileMimeTypes(request.mediaType as MediaType.File)
        val intent = when (val selectionMode = request.selectionMode) {
            SelectionMode.Single -> {
                ActivityResultContracts.OpenDocument().createIntent(this, mimeTypes)
            }

            is SelectionMode.Multiple -> {
                // This contract takes no count, so the maxCount limit is applied only when the
                // result is parsed.
                ActivityResultContracts.OpenMultipleDocuments().createIntent(this, mimeTypes)
            }
        }

        runCatching { pickerLauncher.launch(intent) }
            .onFailure { error ->
                finishWithResult(
                    MediaResult.Error(
                        MediaError.Internal(
                            "Unable to launch the system file picker: ${error.humanReadableMessage()}",
                            error,
                        ),
                    ),
                )
            }
    }

    private fun launchCameraWithPermissionCheck() {
        // When the policy says no request is needed, the camera starts directly without a
        // permission prompt.
        if (!CameraPermissionPolicy.shouldRequestCameraPermission(this)) {
            launchCamera()
            return
        }

        runCatching { cameraPermissionLauncher.launch(Manifest.permission.CAMERA) }
            .onFailure { error ->
                finishWithResult(
                    MediaResult.Error(
                        MediaError.Internal(
                            "Unable to request camera permission: ${error.humanReadableMessage()}",
                            error,
                        ),
                    ),
                )
            }
    }

    /**
     * The output is created first and its URI and cache path are stored before TakePicture writes
     * to output.uri. This lets the result handler and saved state find the file later.
     */
    private fun launchCamera() {
        runCatching {
            CameraCaptureStore.createOutput(this)
        }.onSuccess { output ->
            pendingCameraUri = output.uri
            pendingCameraLocalCachePath = output.localCachePath
            runCatching { cameraLauncher.launch(output.uri) }
                .onFailure { error ->
                    finishWithResult(
                        MediaResult.Error(
                            MediaError.Internal(
                                "Unable to launch camera capture: ${error.humanReadableMessage()}",
                                error,
                            ),
                        ),
                    )
                }
        }.onFailure { error ->
            finishWithResult(
                MediaResult.Error(
                    MediaError.Internal(
                        "Unable to prepare camera output: ${error.humanReadableMessage()}",
                        error,
                    ),
                ),
            )
        }
    }

    /**
     * A null pending crop from MediaCropFlow is reported as an Internal error. On success, both
     * output fields are stored before launching so handleCropResult can pair the provider's result
     * with the local cache path.
     */
    private fun launchCrop(request: MediaRequest, sourceUri: Uri) {
        runCatching {
            MediaCropFlow.createPendingCrop(this, sourceUri, request)
        }.onSuccess { pendingCrop ->
            if (pendingCrop == null) {
                finishWithResult(
                    MediaResult.Error(
                        MediaError.Internal(
                            "Crop was requested but no pending crop operation could be created.",
                        ),
                    ),
                )
                return
            }

            pendingCropUri = pendingCrop.output.uri
            pendingCropLocalCachePath = pendingCrop.output.localCachePath
            runCatching { cropLauncher.launch(pendingCrop.intent) }
                .onFailure { error ->
                    finishWithResult(
                        MediaResult.Error(
                            MediaError.Internal(
                                "Unable to launch crop flow: ${error.humanReadableMessage()}",
                                error,
                            ),
                        ),
                    )
                }
        }.onFailure { error ->
            finishWithResult(
                MediaResult.Error(
                    MediaError.Internal(
                        "Unable to prepare crop request: ${error.humanReadableMessage()}",
                        error,
                    ),
                ),
            )
        }
    }

    private fun handlePickerResult(resultCode: Int, data: android.content.Intent?) {
        // Every result code other than RESULT_OK, including RESULT_CANCELED, becomes Cancelled.
        if (resultCode != RESULT_OK) {
            finishWithResult(MediaResult.Cancelled)
            return
        }

        val request = MediaRequestBundleCodec.fromIntent(intent)
        if (request == null) {
            finishWithResult(
                MediaResult.Error(
                    MediaError.Internal("Picker result arrived without the original MediaRequest."),
                ),
            )
            return
        }

        val uris = PickerResultUriParser.parse(resultCode, data, request)
        // RESULT_OK with nothing parseable is an error, not a cancellation.
        if (uris.isEmpty()) {
            finishWithResult(
                MediaResult.Error(
                    MediaError.Internal("The system picker returned no selectable media."),
                ),
            )
            return
        }

        if (request.cropOptions.enabled) {
            // Crop takes exactly one item. For example, Multiple(5) with 3 picks and crop enabled
            // finishes with UnsupportedRequest.
            if (uris.size != 1) {
                finishWithResult(
                    MediaResult.Error(
                        MediaError.UnsupportedRequest(
                            "Crop requests only support a single selected item.",
                        ),
                    ),
                )
                return
            }
            launchCrop(request, uris.first())
            return
        }

        // Persistable read grants are taken only on the non-crop path and before resolution
        // starts.
        takePersistableUriPermissions(uris)
        // The coroutine is tied to the activity lifecycle and is cancelled if the activity is
        // destroyed before resolution completes; a recreated instance then resolves data again.
        resolvingData = data ?: Intent()
        lifecycleScope.launch {
            runCatching {
                // Any exception from resolving a single URI propagates out and turns the whole
                // selection into one Error result.
                successResult(request, uris)
            }.onSuccess { result ->
                finishWithResult(result)
            }.onFailure { error ->
                finishWithResult(
                    MediaResult.Error(
                        MediaError.Internal(
                            "Unable to resolve picked media metadata: ${error.humanReadableMessage()}",
                            error,
                        ),
                    ),
                )
            }
        }
    }

    private fun handleCameraResult(success: Boolean) {
        if (!success) {
            finishWithResult(MediaResult.Cancelled)
            return
        }

        val request = MediaRequestBundleCodec.fromIntent(intent)
        val uri = pendingCameraUri
        val localCachePath = pendingCameraLocalCachePath
        // All three values are required; any missing one ends the flow with an Internal error
        // instead of resolving a file that may not exist.
        if (request == null || uri == null || localCachePath == null) {
            finishWithResult(
                MediaResult.Error(
                    MediaError.Internal("Camera capture finished without a valid output file."),
                ),
            )
            return
        }

        if (request.cropOptions.enabled) {
            // The captured photo's URI becomes the crop source.
            launchCrop(request, uri)
            return
        }

        // An empty Intent is used because TakePicture returns only a boolean, yet onCreate needs a
        // non-null marker to re-run resolution.
        resolvingData = Intent()
        lifecycleScope.launch {
            runCatching {
                // The resolver receives the capture's own local cache path with skipCacheCopy set
                // to true, and the result always holds exactly one item.
                MediaResult.Success(
                    listOf(
                        PickedMediaResolver.resolve(
                            context = this@ProxyActivity,
                            uri = uri,
                            request = request,
                            localCachePathOverride = localCachePath,
                            skipCacheCopy = true,
                        ),
                    ),
                )
            }.onSuccess { result ->
                finishWithResult(result)
            }.onFailure { error ->
                finishWithResult(
                    MediaResult.Error(
                        MediaError.Internal(
                            "Unable to resolve captured photo metadata: ${error.humanReadableMessage()}",
                            error,
                        ),
                    ),
                )
            }
        }
    }

    private fun handleCropResult(resultCode: Int, data: android.content.Intent?) {
        if (resultCode != RESULT_OK) {
            finishWithResult(MediaResult.Cancelled)
            return
        }

        val request = MediaRequestBundleCodec.fromIntent(intent)
        val sourceUri = pendingCropUri
        val localCachePath = pendingCropLocalCachePath
        // The crop provider is a nullable global; a null provider is reported as a configuration
        // error even after a successful crop.
        val cropProvider = MediaPickerCrop.default
        if (request == null || sourceUri == null || localCachePath == null || cropProvider == null) {
            finishWithResult(
                MediaResult.Error(
                    MediaError.Internal(
                        "Crop flow finished without a valid crop result configuration.",
                    ),
                ),
            )
            return
        }

        // The provider's result URI is what gets resolved, paired with the local cache path of the
        // pending crop output. resolvingData is set only when parsing succeeds.
        cropProvider.parseResult(resultCode, data).onSuccess { result ->
            resolvingData = data ?: Intent()
            lifecycleScope.launch {
                runCatching {
                    MediaResult.Success(
                        listOf(
                            PickedMediaResolver.resolve(
                                context = this@ProxyActivity,
                                uri = result,
                                request = request,
                                localCachePathOverride = localCachePath,
                                skipCacheCopy = true,
                            ),
                        ),
                    )
                }.onSuccess { pickedResult ->
                    finishWithResult(pickedResult)
                }.onFailure { error ->
                    finishWithResult(
                        MediaResult.Error(
                            MediaError.Internal(
                                "Unable to resolve cropped media metadata: ${error.humanReadableMessage()}",
                                error,
                            ),
                        ),
                    )
                }
            }
        }.onFailure { error ->
            finishWithResult(
                MediaResult.Error(
                    MediaError.Internal(
                        "Crop failed: ${error.humanReadableMessage()}",
                        error,
                    ),
                ),
            )
        }
    }

    /**
     * URIs are resolved one after another in pick order inside map, so the resulting list keeps
     * the selection order.
     */
    private suspend fun successResult(
        request: MediaRequest,
        uris: List<Uri>,
    ): MediaResult.Success {
        return MediaResult.Success(
            uris.map { uri ->
                PickedMediaResolver.resolve(
                    context = this,
                    uri = uri,
                    request = request,
                )
            },
        )
    }

    private fun takePersistableUriPermissions(uris: List<Uri>) {
        uris.forEach { uri ->
            runCatching {
                // Failures are swallowed for each URI, so one URI that cannot be persisted stops
                // neither the others nor the flow.
                contentResolver.takePersistableUriPermission(
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION,
                )
            }
        }
    }

    private fun finishWithResult(result: MediaResult) {
        // Only Cancelled maps to RESULT_CANCELED with no data. Success and Error both return
        // RESULT_OK with an encoded result, so callers must decode the intent to tell them apart.
        if (result == MediaResult.Cancelled) {
            setResult(RESULT_CANCELED)
        } else {
            setResult(RESULT_OK, MediaResultBundleCodec.toIntent(result))
        }
        finish()
    }

    companion object {
        private const val KEY_LAUNCHED = "media_picker_launched"
        private const val KEY_PENDING_CAMERA_URI = "pending_camera_uri"
        private const val KEY_PENDING_CAMERA_LOCAL_CACHE_PATH = "pending_camera_local_cache_path"
        private const val KEY_PENDING_CROP_URI = "pending_crop_uri"
        private const val KEY_PENDING_CROP_LOCAL_CACHE_PATH = "pending_crop_local_cache_path"
        private const val KEY_RESOLVING_DATA = "resolving_data"

        /**
         * This is where the request enters the intent; onCreate ends with an Internal error when
         * the request cannot be decoded from it.
         */
        fun createIntent(context: Context, request: MediaRequest): Intent {
            return MediaRequestBundleCodec.putIntoIntent(
                Intent(context, ProxyActivity::class.java),
                request,
            )
        }
    }
}


internal fun fileMimeTypes(mediaType: MediaType.File): Array<String> {
    val normalized = mediaType.mimeTypes.map { it.trim() }.filter { it.isNotBlank() }
    return if (normalized.isEmpty()) arrayOf("*/*") else normalized.toTypedArray()
}

/**
 * Falls back to the class's simple name when the message is null or blank; for example, an
 * IOException with no message yields "IOException".
 */
internal fun Throwable.humanReadableMessage(): String {
    return message?.takeIf { it.isNotBlank() } ?: javaClass.simpleName
}
