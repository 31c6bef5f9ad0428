package com.brameza.xuepay.cordova;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/** Lets a page drive the web page screen's toolbar: each call is posted as a ScriptEvent. */
public class ScriptPlugin extends CordovaPlugin {
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        EventBus.getDefault().post(new MyCordovaWebViewActivity.ScriptEvent(args));
        callbackContext.success();
        return true;
    }
}
