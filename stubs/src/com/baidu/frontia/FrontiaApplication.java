// Stand-in for the push SDK's application class (the SDK is served by no registry): a plain Application.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
