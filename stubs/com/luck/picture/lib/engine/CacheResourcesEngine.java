// Stand-in for com.luck.picture.lib.engine.CacheResourcesEngine (PictureSelector, served only as
// an AAR): handed to the selection model (PictureSelectionModel.loadCacheResourcesCallback); the
// app's holder declares no method of it.
package com.luck.picture.lib.engine;

public interface CacheResourcesEngine {
}
