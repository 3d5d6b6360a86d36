/*
 * Implements the methods of proxied service interfaces by turning each call into one asynchronous
 * HTTP POST and delivering the parsed result through an AsyncServiceCallback. invoke builds a JSON
 * request from the @ServiceMethod value and the @Param arguments, and doHttpPost sends it on a
 * shared static client. The response handler routes the body through processContent and
 * fireOnSuccess, or through fireOnFailure on error. Finish, result and failure events are posted
 * as Messages to a CallbackHandler, so those callbacks run on the Looper thread that built the
 * handler. Static state is shared by all instances: the HTTP client, the set of cancelled result
 * types, and keyMap. A GlobalMapImagesEntity result must fill keyMap before GlobalMapEntity bodies
 * can be decoded from their HoiEntity form.
 */
package org.pelrirel.android.v6.mvc.service;

import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.util.SparseIntArray;

import app.json.EntityGson;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapImagesEntity;
import org.pelrirel.android.v6.mvc.entity.map.HoiEntity;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Invocation handler class for dynamic proxies.
 * This is where the functionality of the invoked service interface methods 
 * gets implemented.
 *
 */
public class AsyncServiceInvocationHandler implements InvocationHandler {

    /**
     * Lets the fireOn* methods skip all work when no callback was given; the same object is also
     * handed to the CallbackHandler.
     */
    private AsyncService.AsyncServiceCallback callback;

    /**
     * One client is shared by all proxies, so the app cookie store (session cookie) and the 25 s
     * timeout apply to every call. Each call gets its own HTTP context over the client's shared one: calls in flight
     * side by side would otherwise read each other's connection from the shared context ("Connection has been shut
     * down" once the other call has released it).
     */
    private static AsyncHttpClient client = new AsyncHttpClient() {
        @Override
        protected com.loopj.android.http.AsyncHttpRequest newAsyncHttpRequest(cz.msebera.android.httpclient.impl.client.DefaultHttpClient httpClient,
                cz.msebera.android.httpclient.protocol.HttpContext httpContext, cz.msebera.android.httpclient.client.methods.HttpUriRequest request,
                String contentType, com.loopj.android.http.ResponseHandlerInterface handler, android.content.Context context) {
            // With the shared context as parent, attributes this request sets stay in its own
            // context, while attributes it lacks are looked up in the shared one.
            return super.newAsyncHttpRequest(httpClient, new cz.msebera.android.httpclient.protocol.BasicHttpContext(httpContext), request,
                    contentType, handler, context);
        }
    };
    /**
     * The whole JSON request travels as the single form field named by PARAM_REQUEST. Its
     * top-level keys are PARAM_METHOD and, when the call has arguments, PARAM_PARAMS.
     */
    private static final String PARAM_REQUEST = "request";
    private static final String PARAM_METHOD = "method";
    private static final String PARAM_PARAMS = "params";
    
    private static final String SESSION_COOKIE_FORMAT = "%s=%s; domain=%s";
    private static final String IO_SESSION_COOKIE_NAME = "PHPSESSID";
    
    private static final String TAG = "AsyncServiceInvocationH";

    private CallbackHandler handler;
    
    /**
     * Message codes placed in Message.what and dispatched by CallbackHandler.handleMessage.
     */
    private static final int MSG_REQUEST_START = 0;
    private static final int MSG_REQUEST_END = 1;
    private static final int MSG_REQUEST_SUCCESS = 2;
    private static final int MSG_REQUEST_FAILED = 3;
    
    private static final int DEFAULT_CLIENT_SOCKET_TIMEOUT_MILLIS = 25000;
    
    /**
     * Maps each key char to a run length for processHoi. It is filled by provideKey from a
     * GlobalMapImagesEntity result; while it is null, GlobalMapEntity responses are used
     * undecoded.
     */
    private static SparseIntArray keyMap;
    
    static {
        client.setCookieStore(PelriRelV6App.getCookieStore());
        client.setTimeout(DEFAULT_CLIENT_SOCKET_TIMEOUT_MILLIS);
        client.setLoggingEnabled(false);
    }
    
    /**
     * Canonical names of result types whose next successful result is to be dropped; accesses in
     * this class synchronize on the set itself.
     */
    private static HashSet<String> cancelledEntities = new HashSet<String>();
    
    /**
     * Marks a result type as cancelled: when a successful result of exactly that class reaches
     * CallbackHandler, it is not delivered. A later invoke returning that type clears all marks,
     * and a failed call of that type removes its own mark.
     */
    public static void addCancelledEntity(Class<? extends Serializable> resultType) {
    	if(cancelledEntities != null) {
    		synchronized (cancelledEntities) {
    			cancelledEntities.add(resultType.getCanonicalName());
    		}
    	}
    }
    
    /**
     * Returns the live set itself, so callers must synchronize on it as CallbackHandler does.
     */
    public static HashSet getCancelledEntities() {
    	return cancelledEntities;
    }

    /**
     * Basic constructor.
     * @param serviceCallback the objects which implements the basic callback methods
     * for reacting to events in different stages of the request.
     */
    public AsyncServiceInvocationHandler(AsyncService.AsyncServiceCallback serviceCallback) {
        callback = serviceCallback;
        // The Handler is created without a Looper, so it binds to the constructing thread's
        // Looper; that thread must have one, and callback events run there.
        CallbackHandler msgHandler = new CallbackHandler();
        msgHandler.callback = serviceCallback;
        handler = msgHandler;
    }

    private void addArguments(JsonObject params, Object[] args, Method invokedMethod) {
        Annotation[][] parameterAnnotations = invokedMethod.getParameterAnnotations();

        for (int i = 0; i < parameterAnnotations.length; i++) {
            for (int j = 0; j < parameterAnnotations[i].length; j++) {
                Annotation a = parameterAnnotations[i][j];

                if (!Param.class.equals(a.annotationType())) {
                    continue;
                }

                Param annotationObj = Param.class.cast(a);
                Object argObj = args[i];

                if(argObj == null) {
                    // A null argument is left out rather than sent as JSON null; the break also
                    // stops scanning this parameter's other annotations.
                    break;
                }

                String key = annotationObj.value();

                if (argObj instanceof Number) {
                    params.addProperty(key, Number.class.cast(argObj));
                } else if (argObj instanceof Boolean) {
                    params.addProperty(key, Boolean.class.cast(argObj));
                } else if (argObj instanceof String) {
                    params.addProperty(key, String.class.cast(argObj));
                } else {
                    JsonElement element = serializeParamValue(argObj);
                    params.add(key, element);
                }
                // Only the first @Param on a parameter is used.
                break;
            }
        }

    }

	/**
	 * Static bridges that let the anonymous response handler reach processContent and processHoi
	 * on the owning instance.
	 */
	public static void decodeServiceCallResponse(AsyncServiceInvocationHandler handler, Class resultType, String content, boolean logged) {
		handler.processContent(resultType, content, logged);
    }
	
	public static String decodeHoi(AsyncServiceInvocationHandler handler, HoiEntity entity ) {
		return handler.processHoi(entity);
		
	}
	
	/**
	 * Returns the shared map. It is null until provideKey sees a non-empty chars array, and null
	 * again after it sees an empty one.
	 */
	public static SparseIntArray getKeyMap() {
		return keyMap;
	}

    @SuppressWarnings("deprecation")
	private RequestParams createPostParams(JsonObject requestParamMap) {
        Gson gson = EntityGson.getGson();
        String jsonObj = gson.toJson(requestParamMap);
        return new RequestParams(PARAM_REQUEST, jsonObj);
    }

    private JsonObject createRequestParamMap(Method invokedMethod, Object[] args) {
        JsonObject requestParamMap = new JsonObject();

        addArguments(requestParamMap, args, invokedMethod);
        return requestParamMap;
    }

	/**
     * Does the actual HTTP call with a JSON object.
     * @param requestParamAsJson The JSON object to send in the request
     * @param methodValue - the value of the method param, to be used to determine the base url
     */
    private <E extends Serializable> void doHttpPost(JsonObject requestParamAsJson, final Class<? extends Serializable> resultType, String methodValue) {
        RequestParams postParams = createPostParams(requestParamAsJson);

        // Requests are logged only while the isWww18 flag is set.
        if(PelriRelV6App.isWww18)
            Log.d(TAG, PelriRelV6App.getBaseUrl() + "[POST]" + postParams.toString());
         
        String baseUrl = null;
        
        // Only the method value "109" is posted to the base URL; every other value goes to the
        // game URL.
        if(methodValue != null && methodValue.equals("109")) {
        	baseUrl = PelriRelV6App.getBaseUrl();
        } else {
        	baseUrl = PelriRelV6App.getGameUrl();
        }

        client.post(baseUrl, postParams, new AsyncHttpResponseHandler(true) {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int httStatusCode, Header[] headers, byte[] responseBody) {
            	final boolean logged;
            	String content;
            	
            	Class clazz = resultType;
				// GlobalMapEntity bodies arrive wrapped in a HoiEntity and are unwrapped by
				// processHoi only once keyMap exists. Otherwise, or when parsing yields null, the
				// raw body is passed on.
				if(clazz.equals(GlobalMapEntity.class) && getKeyMap() != null) {
					Gson gson = EntityGson.getGson();
					JsonReader reader = new JsonReader(new InputStreamReader(new ByteArrayInputStream(responseBody)));
					HoiEntity hoiResult = gson.fromJson(reader, HoiEntity.class);
					if (hoiResult != null) {
						content = AsyncServiceInvocationHandler.decodeHoi(AsyncServiceInvocationHandler.this, hoiResult);
						// logged = false keeps processContent from writing the decoded content to
						// the debug log.
						logged = false;
					} else {
						content = new String(responseBody);
						logged = true;
					}
				} else {
					content = new String(responseBody);
					logged = true;
				}
            	// processContent may log the content, then fireOnSuccess parses it into clazz.
            	AsyncServiceInvocationHandler.decodeServiceCallResponse(AsyncServiceInvocationHandler.this, clazz, content, logged);
            }

            @Override
            public void onFailure(int httpStatusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e(TAG, "Service call failed: " + (responseBody != null ? new String(responseBody) : "EMPTY"), error);
                // Removes only this type's cancel mark, so a later success of the same type is not
                // dropped; fireOnFailure then queues END and FAILED.
                synchronized (cancelledEntities) {
                    cancelledEntities.remove(resultType.getCanonicalName());
                }
                fireOnFailure();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private String getMethodParam(Method m) {
        if (!m.isAnnotationPresent(ServiceMethod.class)) {
            throw new IllegalArgumentException("Method " + m.getName() + " missing required ServiceMethod annotation");
        }

        // Throws IllegalArgumentException when the annotation is absent.
        return m.getAnnotation(ServiceMethod.class).value();
    }

    private Class<? extends Serializable> getResultType(Method m) {
        Class<?> ret = m.getReturnType();

        // Primitive and other non-Serializable return types are rejected; the accepted class
        // becomes the Gson target for the response.
        if (Serializable.class.isAssignableFrom(ret)) {
            return (Class<? extends Serializable>) ret;
        }

        throw new IllegalArgumentException("The return type of " + m.getName() + " is not Serializable");
    }

    /**
     * 
     * @param returnClazz - the type of the expected result
     * @param content - the content in string form
     * @param logged - whether the content may be written to the log
     * 
     *  Logs the content when logging is on and passes it on to fireOnSuccess.
     */
    private void processContent(Class<? extends Serializable> returnClazz, String content, boolean logged) {
		if (PelriRelV6App.isWww18 && logged) {
			// Keeps each Log call at most 4000 characters of content.
			if (content != null && content.length() > 4000) {
				logLongContent(content);
			} else {
				Log.d(TAG, "Response: " + content);
			}
		}
		fireOnSuccess(content, returnClazz);
    }

    /**
     * Runs only with more than 4000 characters, so the first substring cannot fail. For 9000
     * characters, segment 1 is 0–3999 and 5000 remain. The loop then logs segment 2 and leaves
     * 1000, which segment 3 logs. Exactly 8000 characters gives two segments, because the loop
     * needs more than 4000 remaining.
     */
    private static void logLongContent(String content) {

            // Logs the content in numbered segments of 4000 characters.
            int segmentSize = 4000;
            int segmentIndex = 1;
            Log.d(TAG, "Response [" + segmentIndex + "]: " + content.substring(0, segmentSize));
            segmentIndex++;
            content = content.substring(segmentSize);

            while (content.length() > segmentSize) {
                Log.d(TAG, "Response [" + segmentIndex + "]: " + content.substring(0, segmentSize));
                segmentIndex++;
                content = content.substring(segmentSize);
            }
            Log.d(TAG, "Response [" + segmentIndex + "]: " + content);

    }

	/**
	 * Rebuilds a Base64 string from hoisatep: it reads a key char, looks up its run length in
	 * keyMap, copies that many following chars, then jumps past them to the next key. With a→2 and
	 * b→1, "aXYbZ" copies "XY" from index 1, moves to 3, copies "Z" and stops at 5, giving "XYZ"
	 * before decoding.
	 */
	private String processHoi(HoiEntity hoiResult) {
        StringBuilder processedHoiResult = new StringBuilder();
        String hoiResultStr = hoiResult.hoisatep;
        
        char[] chars = hoiResultStr.toCharArray();
        int charsLen = chars.length;
        
        // Each key char gives the length of the data run that follows it.
        for(int i = 0; i < charsLen-1 ; ) {
            char key = chars[i];
            // A key absent from keyMap reads as 0, so nothing is copied and the next char is read
            // as a key. A key in the last position is never read, because the loop stops at
            // charsLen-1.
            int index = keyMap.get(key);

            i = i + 1;
            int endRangeIndex = i + index;
            
            // A run longer than the remaining chars is cut off at the end of the string.
            if(endRangeIndex > charsLen) {
                endRangeIndex = charsLen;
            }
            
            char[] charSet = Arrays.copyOfRange(chars, i, endRangeIndex);
            processedHoiResult.append(charSet);
            
            i = i + index;
        }
            
        byte[] decodedBytes = Base64.decode(processedHoiResult.toString(), Base64.DEFAULT);
        String decodedHoi = new String(decodedBytes);

		return decodedHoi;
	}
	
	/**
	 * Each entry's char at index 4 becomes a key, and the text from index 5 on becomes its run
	 * length; "abcdK12" maps 'K' to 12. Entries shorter than five chars, or with a non-numeric
	 * tail, throw.
	 */
	private void provideKey(GlobalMapImagesEntity globalMapImagesData) {
		String[] map = globalMapImagesData.chars;
		
		if(map != null && map.length != 0) {
			// A fresh map replaces the old one, so keys from earlier images responses do not carry
			// over.
			keyMap = new SparseIntArray();
			for(String line : map) {
				String key = line.substring(4, 5);
				String value = line.substring(5);
				keyMap.put(key.charAt(0), Integer.valueOf(value));
			}
		} else {
			keyMap = null;
		}
	}

    /**
     * Sends a Message to the pre-set Handler.
     * @param key the message code.
     * @param obj the object carried by the message.
     */
    private void sendMessage(int key, Object obj) {
        // All messages go to one Handler queue and arrive in send order, so END is handled before
        // the SUCCESS or FAILED sent after it.
        Message msg = handler.obtainMessage(key, obj);
        handler.sendMessage(msg);
    }

    private JsonElement serializeParamValue(Object argObj) {
        JsonElement element;
        Gson gson = EntityGson.getGson();
        element = gson.toJsonTree(argObj);
        return element;
    }

    /**
     * Calls onServiceCallStart callback.
     */
    public void fireOnStart() {
        // Unlike the other events, this runs at once on the thread calling the proxy method, not
        // through the Handler.
        if (callback != null) {
            callback.onServiceCallStart();
        }
    }

    /**
     * Parses the response and sends the result to the callback.
     * @param response
     * @param resultClazz
     */
    public <E extends Serializable> void fireOnSuccess(String response, Class<E> resultClazz) {
        // END is queued before the result, so onServiceCallFinish reaches the callback before
        // onServiceResult or onServiceCallFailed.
        fireOnFinish();
        if (callback != null) {
            Gson gson = EntityGson.getGson();
            E result = null;
            try {
            result = gson.fromJson(response, resultClazz);
            } catch(JsonSyntaxException e) {
            	// Unparseable GlobalMapEntity content becomes a failure. For other types the error
            	// is only logged, and a SUCCESS carrying a null result is still sent.
            	if(resultClazz.equals(GlobalMapEntity.class)) {
            		sendMessage(MSG_REQUEST_FAILED, null);
            		return;
            	} else {
            		Log.e(TAG, "Error parsing response", e);
            	}
            }
            // An images result installs the key map that later GlobalMapEntity responses need for
            // decoding.
            if(result != null && result instanceof GlobalMapImagesEntity) {
            	provideKey((GlobalMapImagesEntity) result);
            }
			sendMessage(MSG_REQUEST_SUCCESS, result);
        }
    }

    /**
     * Sends the message that calls onServiceCallFailed callback.
     */
    public void fireOnFailure() {
        fireOnFinish();
        if (callback != null) {
            sendMessage(MSG_REQUEST_FAILED, null);
        }
    }

    /**
     * Sends the message that calls onServiceCallFinish callback.
     */
    public void fireOnFinish() {
        if (callback != null) {
            sendMessage(MSG_REQUEST_END, null);
        }
    }


    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // onServiceCallStart fires before validation, so if getResultType or getMethodParam
        // throws, no finish or failure callback follows.
        fireOnStart();

        JsonObject requestParamAsJson = new JsonObject();

        // A call without arguments sends no params key at all.
        if (args != null && args.length != 0) {
        	JsonObject requestParamMap = createRequestParamMap(method, args);
        	requestParamAsJson.add(PARAM_PARAMS, requestParamMap);
        }
        
        Class<? extends Serializable> returnType = getResultType(method);
        
        synchronized (cancelledEntities) {
        // A new call for a cancelled type clears every mark, not just its own, so its result will
        // be delivered.
        if(cancelledEntities != null && cancelledEntities.contains(returnType.getCanonicalName())) {
        	cancelledEntities.clear();
        }
        }

        String methodValue = getMethodParam(method);
		JsonElement methodValueAsJson = (methodValue == null) ? JsonNull.INSTANCE : new JsonPrimitive(methodValue);
        requestParamAsJson.add(PARAM_METHOD, methodValueAsJson);
        doHttpPost(requestParamAsJson, returnType, methodValue);
        // The proxy method's return value is always null; the real result arrives only through
        // onServiceResult.
        return null;
    }

    /**
     * A custom Handler used to send the events from the request to the defined callback;
     *
     */
    public static final class CallbackHandler extends Handler {

        /**
         * Set by the outer constructor; read once into a local in handleMessage.
         */
        public AsyncService.AsyncServiceCallback callback;

        @Override
        public void handleMessage(Message msg) {

            AsyncService.AsyncServiceCallback callback = this.callback;

            switch (msg.what) {
                // START is never acted on here, because fireOnStart calls onServiceCallStart
                // directly.
                case MSG_REQUEST_START:
                	break;
                case MSG_REQUEST_END:
                	if (callback != null) {
                		callback.onServiceCallFinish();
                	}
                	break;
                case MSG_REQUEST_SUCCESS:
                	if(callback != null) {
                		try {
	            			Serializable result = (Serializable)msg.obj;
	            			synchronized (getCancelledEntities()) {
	            			// A result whose exact class is marked cancelled is dropped and all
	            			// marks are cleared. A null result is never dropped.
	            			if(getCancelledEntities() != null && !getCancelledEntities().isEmpty() && result != null) {
	            				if(getCancelledEntities().contains(result.getClass().getCanonicalName())) {
	            					getCancelledEntities().clear();
	            					return;
	            				}
	            			}
	            			}
	                        callback.onServiceResult(result);
                		} catch(Exception e) {
                			// An exception from onServiceResult, or an obj that is not
                			// Serializable, is turned into onServiceCallFailed.
                			e.printStackTrace();
                			if(callback != null) {
                				callback.onServiceCallFailed();
                			}
                		}
                	}
                	break;
                case MSG_REQUEST_FAILED:
                	if (callback != null) {
                    	callback.onServiceCallFailed();
                    }
                	break;
                default:
                	break;
            }
        }
    }
}
