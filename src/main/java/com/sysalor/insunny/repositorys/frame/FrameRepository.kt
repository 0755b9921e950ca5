/*
 * Loads a frame's FrameInfo.json from either a disk directory or the app assets and parses it with
 * Gson into a FrameInfoBean. The bean is paired with the folder that holds the frame's files. The
 * singleton keeps no state.
 */
package com.sysalor.insunny.repositorys.frame

import android.text.TextUtils
import com.sysalor.common.util.FileUtil
import com.sysalor.insunny.bean.frame.FrameInfoBean
import com.google.gson.Gson
import java.io.File

class FrameRepository {

    companion object {
        @get:JvmName("instanceValue")
        private val instance by lazy { FrameRepository() }

        fun getInstance() = instance
    }

    /**
     * Returns null when no file is found, when the content is empty, or when lookup, reading or
     * parsing throws.
     */
    fun loadFrameInfo(frameScene: String?): Pair<String?, FrameInfoBean?>? {
        var frameInfoBean: FrameInfoBean?
        var file: File? = null
        try {
            // A scene not starting with "frame" is a disk path. For "/files/frames/abc", the
            // pair's first value is the directory that holds the found FrameInfo.json, which need
            // not be the scene path.
            return if (frameScene != null && !frameScene.startsWith("frame")) {
                file = File(frameScene)
                val searchFile = FileUtil.searchFile1(file, "FrameInfo.json")
                if (searchFile != null) {
                    val stringBuilder = FileUtil.readFile(
                        searchFile.absolutePath,
                        "UTF-8"
                    )
                    if (!TextUtils.isEmpty(stringBuilder)) {
                        frameInfoBean = Gson().fromJson(
                            stringBuilder.toString(),
                            FrameInfoBean::class.java
                        )
                        return Pair(searchFile.parent, frameInfoBean)
                    }
                }
                null
            } else {
                // A null scene also takes this branch. For "frame_01", this reads assets
                // "frame_01/FrameInfo.json" and returns "frame_01" as the folder.
                val fileName = "$frameScene${File.separator}FrameInfo.json"
                val stringBuilder = FileUtil.readAssetsFile(fileName)
                if (!TextUtils.isEmpty(stringBuilder)) {
                    frameInfoBean = Gson().fromJson(
                        stringBuilder.toString(),
                        FrameInfoBean::class.java
                    )
                    return Pair(frameScene, frameInfoBean)
                }
                null
            }
        } catch (e: Exception) {
            return null
        }
    }
}
