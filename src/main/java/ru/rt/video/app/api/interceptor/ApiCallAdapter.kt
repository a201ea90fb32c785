/*
 * Wraps another Retrofit CallAdapter so that RxJava Single, Completable and Observable results get
 * their failures turned into app exceptions and can be retried after the API balancer rebalances.
 * adapt lets the wrapped adapter build the reactive type, then chains a body success check, error
 * conversion, a call to apiBalancer.rebalanceOnError whose boolean becomes a RebalancedException,
 * and a retryWhen that resubscribes only when that exception is retryable. Results of any other
 * type are returned untouched. The balancer is shared state: isDiscovered steers error conversion,
 * and resetDiscovered runs on every adapt.
 */
package ru.rt.video.app.api.interceptor

import android.content.Context
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import java.io.IOException
import java.lang.reflect.Type
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Response
import ru.rt.video.app.exception.ApiException
import ru.rt.video.app.exception.BadGatewayException
import ru.rt.video.app.exception.CountryNotSupportedException
import ru.rt.video.app.exception.NetworkException
import ru.rt.video.app.exception.RebalanceFailedException
import ru.rt.video.app.exception.RebalancedException
import ru.rt.video.app.exception.SessionExpiredException
import ru.rt.video.app.exception.UnsuccessfulOperationException
import ru.rt.video.app.exception.UpdateTokenNeededException
import ru.rt.video.app.network.R
import ru.rt.video.app.networkdata.data.ErrorResponse
import ru.rt.video.app.networkdata.data.IServerResponseSuccessable

class ApiCallAdapter<T>(
    val originalCallAdapter: CallAdapter<T, Any>,
    private val context: Context,
    private val gson: Gson,
    private val apiBalancer: IApiBalancer,
) : CallAdapter<T, Any> {

    /**
     * Delegating keeps body conversion identical to the wrapped adapter's.
     */
    override fun responseType(): Type = originalCallAdapter.responseType()

    override fun adapt(call: Call<T>): Any {

        // The branch order matters: while apiBalancer.isDiscovered() is true, every error becomes
        // a NetworkException, so a 401 then never reaches the SessionExpiredException branch.
        val convertThrowable: (Throwable) -> Throwable = { throwable ->
            when {
                throwable is SocketTimeoutException || throwable is UnknownHostException || apiBalancer.isDiscovered() -> {
                    NetworkException(context.resources.getString(R.string.no_internet_connection), throwable)
                }
                throwable is HttpException -> {
                    val response: Response<*>? = throwable.response()
                    val errorResponse = gson.fromJson(response?.errorBody()?.charStream(), ErrorResponse::class.java)
                    // With no response this becomes the text "null", because Kotlin's toString on
                    // a null receiver returns that string.
                    val apiLink = response?.raw()?.request?.url.toString()
                    val responseCode = response?.raw()?.code

                    when (responseCode) {
                        451 -> CountryNotSupportedException()
                        // Falls back to error code 0 when the error body did not parse into an
                        // ErrorResponse.
                        401 -> SessionExpiredException(errorResponse?.errorCode ?: 0)
                        502 -> BadGatewayException()
                        else -> ApiException("Call to url $apiLink failed with response $errorResponse", throwable, apiLink, errorResponse)
                    }
                }
                else -> {
                    // Non-network and non-HTTP errors land here, including
                    // UnsuccessfulOperationException from the success check; such an error is
                    // wrapped only when the request URL is a balancer path.
                    var result: Throwable = throwable
                    val isConnectException = throwable is ConnectException
                    if (isConnectException || throwable is IOException) {
                        result = RebalanceFailedException(result)
                    }
                    if (apiBalancer.isBalancerPath(call.request().url.toString()) || isConnectException) {
                        result = RebalanceFailedException(result)
                    }
                    result
                }
            }
        }

        // resetDiscovered runs once here, when the reactive type is built, not on each subscribe
        // or retry.
        val apiCallResult = originalCallAdapter.adapt(call)
        apiBalancer.resetDiscovered()
        // Both onErrorResumeNext steps are needed: the first converts, the second hands the
        // converted error to the balancer, whose result always reaches the stream as a
        // RebalancedException error; the Flowable round trip exists so retryWhen can resubscribe
        // the whole chain, including the HTTP call.
        val result = when (apiCallResult) {
            is Single<*> -> {
                (apiCallResult as Single<Any>)
                    .flatMap(CheckErrorTransformerSingle)
                    .onErrorResumeNext(Function<Throwable, Single<Any>> { throwable -> Single.error(convertThrowable(throwable)) })
                    .onErrorResumeNext(Function<Throwable, Single<Any>> { convertedThrowable ->
                        apiBalancer.rebalanceOnError(convertedThrowable)
                            .flatMap { rebalanceResult -> Single.error<Any>(createRebalancedException(convertedThrowable, rebalanceResult)) }
                    })
                    .toFlowable()
                    .retryWhen(::rebalanceSuccessfulFlowable)
                    .singleOrError()
            }
            is Completable -> {
                // Completable carries no body, so it skips the success check; fromPublisher turns
                // the retrying Flowable back into a Completable.
                Completable.fromPublisher(
                    apiCallResult
                        .onErrorResumeNext { throwable -> Completable.error(convertThrowable(throwable)) }
                        .onErrorResumeNext { convertedThrowable ->
                            apiBalancer.rebalanceOnError(convertedThrowable)
                                .flatMapCompletable { rebalanceResult -> Completable.error(createRebalancedException(convertedThrowable, rebalanceResult)) }
                        }
                        .toFlowable<Any>()
                        .retryWhen(::rebalanceSuccessfulFlowable)
                )
            }
            is Observable<*> -> {
                (apiCallResult as Observable<Any>)
                    .flatMap(CheckErrorTransformerObservable)
                    .onErrorResumeNext(Function<Throwable, Observable<Any>> { throwable -> Observable.error(convertThrowable(throwable)) })
                    .onErrorResumeNext(Function<Throwable, Observable<Any>> { convertedThrowable ->
                        apiBalancer.rebalanceOnError(convertedThrowable)
                            .toObservable()
                            .flatMap { rebalanceResult -> Observable.error<Any>(createRebalancedException(convertedThrowable, rebalanceResult)) }
                    })
                    .retryWhen(::rebalanceSuccessfulObservable)
            }
            else -> apiCallResult
        }
        return result
    }

    /**
     * Unwraps one level only, so callers see the converted error instead of the rebalance wrapper,
     * e.g. RebalanceFailedException(IOException) yields the IOException.
     */
    private fun unwrapRebalanceCause(e: Throwable): Throwable {
        return ((e as? RebalancedException)?.takeIf { it.cause != null }?.cause
            ?: (e as? RebalanceFailedException)?.cause ?: e)
    }

    private fun createRebalancedException(
        throwable: Throwable,
        rebalanceResult: Boolean,
    ): RebalancedException {

        // The retry flag is true only when the balancer reported success and the error came from a
        // failed call or a token refresh; a BadGatewayException from a 502 is never retried,
        // whatever the balancer returns.
        val isRebalanceReasonComme = (throwable is RebalanceFailedException) || (throwable is UpdateTokenNeededException)
        return RebalancedException(throwable, rebalanceResult && isRebalanceReasonComme)
    }

    // Retries the call after a successful rebalance, otherwise passes the original cause on.
    private fun rebalanceSuccessfulFlowable(flo: Flowable<Throwable>): Flowable<Any> {
        // Emitting an item makes retryWhen resubscribe; emitting an error ends the stream with the
        // unwrapped cause.
        return flo.flatMap { throwable ->
            if (throwable is RebalancedException && throwable.retryable) {
                Flowable.just<Any>(Any())
            } else {
                Flowable.error<Any>(unwrapRebalanceCause(throwable))
            }
        }
    }

    /**
     * Observable counterpart of the Flowable handler, used because Observable.retryWhen needs an
     * Observable.
     */
    private fun rebalanceSuccessfulObservable(obs: Observable<Throwable>): Observable<Any> {
        return obs.flatMap { throwable ->
            if (throwable is RebalancedException && throwable.retryable) {
                Observable.just<Any>(Any())
            } else {
                Observable.error<Any>(unwrapRebalanceCause(throwable))
            }
        }
    }

    /**
     * Bodies that implement IServerResponseSuccessable with success false become errors, so they
     * go through the same conversion and rebalance path as transport failures.
     */
    private object CheckErrorTransformerObservable : Function<Any, Observable<Any>> {
        override fun apply(t: Any): Observable<Any> {

            if (t is IServerResponseSuccessable) {
                if (!t.success) {
                    return Observable.error(UnsuccessfulOperationException(t))
                }
            }
            return Observable.just(t)
        }
    }

    /**
     * Single counterpart of the Observable check; bodies that do not implement
     * IServerResponseSuccessable always pass through.
     */
    private object CheckErrorTransformerSingle : Function<Any, Single<Any>> {
        override fun apply(t: Any): Single<Any> {
            if (t is IServerResponseSuccessable) {
                if (!t.success) {
                    return t.let { Single.error<Any>(UnsuccessfulOperationException(t)) }
                }
            }
            return Single.just(t)
        }
    }
}
