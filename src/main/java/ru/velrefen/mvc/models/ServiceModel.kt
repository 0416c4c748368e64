/*
 * Wraps the app's service-related API calls: each public method enqueues an asynchronous Retrofit
 * request and hands the result to the caller's listener, or a ModelError to the error listener.
 * Popular services are also stored in the local repository, so getCachedPopularServices can return
 * them without the network. Adding a review first re-encodes each attached photo as PNG in a
 * background task. Each photo is written to the cache directory and wrapped as a multipart part.
 * Once the part count reaches the number of usable photos, sendReview posts them with the review
 * data.
 */
package ru.velrefen.mvc.models

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.text.TextUtils

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import io.realm.Realm

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.ServiceModelOperations
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.models.AttachedFile
import ru.velrefen.repository.models.PopularService
import ru.velrefen.repository.models.ReviewData
import ru.velrefen.repository.models.Service
import ru.velrefen.repository.models.request.FilterTimeSlot
import ru.velrefen.repository.retrofit.RetrofitCallback
import ru.velrefen.repository.retrofit.RetrofitManager

class ServiceModel : ServiceModelOperations {

    /**
     * The from and to strings are sent wrapped in a FilterTimeSlot; if getAPIService returns null,
     * the safe calls skip the request and neither listener is called.
     */
    override fun getTimeSlots(serviceId: Long,
                              from: String,
                              to: String,
                              timeSlotListener: ServiceModelOperations.TimeSlotListener,
                              onErrorListener: MVC.ModelOperations.OnErrorListener) {
        RetrofitManager
                .getAPIService()
                ?.getTimeSlots(serviceId, FilterTimeSlot(from, to))
                ?.enqueue(TimeSlotsCallback(timeSlotListener, onErrorListener))
    }


    override fun getPopularServices(popularServicesListener: ServiceModelOperations.PopularServicesListener,
                                    onErrorListener: MVC.ModelOperations.OnErrorListener) {
        RetrofitManager.getAPIService()?.popularServices()
                ?.enqueue(object : RetrofitCallback<List<Service>>() {
                    // A null response or body ends without notifying anyone; otherwise each
                    // service is converted to a PopularService and the stored set is replaced.
                    override fun onSuccess(call: Call<List<Service>>, response: Response<List<Service>>?) {
                        response?.body()?.let { serviceList ->
                            val services = ArrayList<PopularService>()
                            serviceList.indices.mapTo(services) {
                                PopularService.fromService(serviceList[it])
                            }
                            // The listener runs only after the replace transaction succeeds, so a
                            // cached read made afterwards sees the same services.
                            LocalRepository.getInstance().replacePopularServices(services, Realm.Transaction.OnSuccess {
                                // Kotlin's descending sort puts null clientMainOrder values last,
                                // so orders 2, null, 5 arrive as 5, 2, null.
                                popularServicesListener.onPopularServicesLoaded(serviceList.sortedByDescending { it?.clientMainOrder })
                            })
                        }
                    }

                    override fun onError(responseError: ModelError) {
                        onErrorListener.onError(responseError)
                    }
                })
    }

    /**
     * Reads only the local repository and calls the listener synchronously, in the order
     * getPopularServices returns, without the clientMainOrder sort used after a network load.
     */
    override fun getCachedPopularServices(popularServicesListener: ServiceModelOperations.PopularServicesListener) {
        val services = LocalRepository.getInstance().getPopularServices()
        val serviceList = ArrayList<Service>()
        for (i in 0 until services.size) {
            serviceList.add(Service.fromPopular(services[i]))
        }
        popularServicesListener.onPopularServicesLoaded(serviceList)
    }

    override fun getServicesForUtilities(servicesListener: ServiceModelOperations.ServicesListener,
                                         onErrorListener: MVC.ModelOperations.OnErrorListener) {
        RetrofitManager.getAPIService()?.servicesForUtilities()?.enqueue(
                ServicesForUtilitiesCallback(servicesListener, onErrorListener)
        )
    }

    override fun getServices(clientId: Long,
                             servicesListener: ServiceModelOperations.ServicesListener,
                             onErrorListener: MVC.ModelOperations.OnErrorListener) {
        RetrofitManager.getAPIService()?.services(clientId)
                ?.enqueue(object : RetrofitCallback<Service>() {
                    // Copies each first-level child's tilesView onto its own children, so a child
                    // A with tilesView set passes that value to its children B and C; the root and
                    // deeper levels are left unchanged.
                    override fun onSuccess(call: Call<Service>?, response: Response<Service>?) {
                        response?.body()?.let { serviceRoot ->
                            for (childLevel1 in serviceRoot.children) {
                                for (childLevel2 in childLevel1.children) {
                                    childLevel2.tilesView = childLevel1.tilesView
                                }
                            }
                            servicesListener.onServicesLoaded(serviceRoot)
                        }
                    }

                    override fun onError(responseError: ModelError) {
                        onErrorListener.onError(responseError)
                    }
                })
    }

    /**
     * Unlike the one-argument overload, no tilesView copying happens here; the result goes
     * straight to CategoryServicesCallback.
     */
    override fun getServices(clientId: Long,
                             categoryId: Long,
                             servicesListener: ServiceModelOperations.ServicesListener,
                             onErrorListener: MVC.ModelOperations.OnErrorListener) {
        RetrofitManager.getAPIService()?.services(clientId, categoryId)
                ?.enqueue(CategoryServicesCallback(servicesListener, onErrorListener))
    }

    /**
     * Follows the same pattern as the other fetches: nothing is sent when getAPIService returns
     * null.
     */
    override fun getServiceFullInfo(serviceId: Long,
                                    serviceFullInfoListener: ServiceModelOperations.ServiceFullInfoListener,
                                    onErrorListener: MVC.ModelOperations.OnErrorListener) {
        RetrofitManager.getAPIService()?.service(serviceId)
                ?.enqueue(ServiceFullInfoCallback(serviceFullInfoListener, onErrorListener))
    }

    override fun getSystemServiceInfo(serviceName: String,
                                      serviceListener: ServiceModelOperations.ServiceListener,
                                      onErrorListener: MVC.ModelOperations.OnErrorListener) {
        RetrofitManager.getAPIService()?.systemServiceInfo(serviceName)
                ?.enqueue(SystemServiceInfoCallback(serviceListener, onErrorListener))
    }

    override fun getConnectedConfigurationItem(serviceId: Long,
                                               listener: ServiceModelOperations.ConnectedConfigurationItemListener,
                                               onErrorListener: MVC.ModelOperations.OnErrorListener) {
        RetrofitManager.getAPIService()?.getConnectedConfigurationItem(serviceId)
                ?.enqueue(ConnectedConfigurationItemCallback(listener, onErrorListener))
    }

    /**
     * Photo upload and review sending are chained: the parts list is filled by the background
     * tasks below, and the last one to finish triggers sendReview.
     */
    override fun addReview(attachedPhotoFiles: List<AttachedFile>,
                           reviewData: ReviewData,
                           sendReviewListener: ServiceModelOperations.SendReviewListener,
                           onErrorListener: MVC.ModelOperations.OnErrorListener) {

        val files = ArrayList<MultipartBody.Part>()
        // Entries with an empty URI path get no part, so the review waits only for the others.
        val photoCount = attachedPhotoFiles.count { it != null && !TextUtils.isEmpty(it.uri.path) }

        // With no usable photos, the review is sent at once with an empty parts list.
        if (photoCount != 0) {

            // The loop index also names the cache file, so skipped entries still use up an index:
            // three entries with an empty middle path give image0 and image2, with photoCount 2.
            for (i in attachedPhotoFiles.indices) {
                val attachedPhotoFile = attachedPhotoFiles[i]

                val file = if (attachedPhotoFile != null && !TextUtils.isEmpty(attachedPhotoFile.uri.path))
                    File(attachedPhotoFile.uri.path)
                else
                    null

                if (file != null) {
                    // Re-encode the photo as PNG in the background; the review is sent once every photo is attached
                    object : AsyncTask<Void, Void, ByteArray?>() {
                        override fun doInBackground(vararg voids: Void): ByteArray? {
                            var byteArray: ByteArray? = null
                            try {
                                // The photo is read through the content resolver by its URI, not
                                // through the File built above; that File only marks the entry as
                                // usable.
                                val inputStream = App.getContext().contentResolver.openInputStream(attachedPhotoFile.uri)
                                // The stream is closed once read; a file the decoder can't read gives
                                // no bitmap and so no bytes, which is reported as an image error.
                                val bitmap = inputStream?.use { BitmapFactory.decodeStream(it) }
                                val byteArrayOutputStream = ByteArrayOutputStream()
                                // PNG is lossless, so the quality argument of 0 is ignored rather
                                // than lowering the image quality.
                                bitmap?.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream)
                                // Bytes are kept only when decoding produced a bitmap; a null
                                // result sends onPostExecute down its error branch.
                                if (bitmap != null) byteArray = byteArrayOutputStream.toByteArray()
                            } catch (e: FileNotFoundException) {
                                // A missing file is only logged; byteArray stays null and the post
                                // step reports an image error.
                                e.printStackTrace()
                            }

                            return byteArray
                        }

                        /**
                         * Runs on the main thread, so the shared files list and its size check are
                         * only touched from that thread.
                         */
                        override fun onPostExecute(imageBytes: ByteArray?) {
                            super.onPostExecute(imageBytes)
                            if (imageBytes != null) {
                                var fileImage: File? = null
                                try {
                                    // The PNG bytes go to cacheDir as image plus the loop index;
                                    // createNewFile leaves an existing file in place and the
                                    // stream then overwrites its contents.
                                    fileImage = File(App.getContext().cacheDir, "image$i")
                                    fileImage.createNewFile()
                                    val fos = FileOutputStream(fileImage)
                                    fos.write(imageBytes)
                                    fos.flush()
                                    fos.close()
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }

                                // The whole cache file becomes the request body; the form field is
                                // files and the part's filename is the cache file name.
                                val requestFile = RequestBody.create("multipart/*".toMediaTypeOrNull(), fileImage!!)
                                val part = MultipartBody.Part.createFormData("files", fileImage.name, requestFile)
                                files.add(part)

                                // The review is sent only when the part count equals photoCount;
                                // with three usable photos, the third completed part calls
                                // sendReview with all three.
                                if (files.size == photoCount) {
                                    sendReview(files, reviewData, sendReviewListener, onErrorListener)
                                }
                            } else {
                                // Each photo that yields no bytes reports its own error using the
                                // image_error string resource.
                                onErrorListener.onError(ModelError(App.getContext().getString(R.string.image_error)))
                            }
                        }
                    }.execute()

                }
            }
        } else {
            sendReview(files, reviewData, sendReviewListener, onErrorListener)
        }
    }

    /**
     * Both paths of addReview end here; it posts the parts together with reviewData, and
     * SendReviewCallback delivers the outcome to the given listeners.
     */
    private fun sendReview(files: List<MultipartBody.Part>,
                           reviewData: ReviewData,
                           sendReviewListener: ServiceModelOperations.SendReviewListener,
                           onErrorListener: MVC.ModelOperations.OnErrorListener) {
        RetrofitManager.getAPIService()?.addReview(files, reviewData)?.enqueue(
                SendReviewCallback(sendReviewListener, onErrorListener)
        )
    }
}
