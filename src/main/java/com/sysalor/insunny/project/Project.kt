/*
 * Builds a saved project workspace on the IO dispatcher. It copies the source and preview images
 * into PreviewCopier.previewDir and gathers the current EffectManager face, frame, atmosphere and
 * theme params. It then writes a ProjectData JSON file that holds the copied paths and a two-step
 * undo list.
 */
package com.sysalor.insunny.project

import app.effect.params.EffectManager
import app.export.task.PreviewCopier
import com.sysalor.common.util.FileUtil
import com.sysalor.insunny.step.Step
import com.google.gson.Gson
import com.brarazo.gles.params.Params
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.LinkedList

class Project {

    suspend fun createWorkSpaceSavePicture(sourceImagePath: String, previewImagePath: String) =
        withContext(Dispatchers.IO) {
            // Called first, ahead of the copies and the JSON write that all target previewDir.
            PreviewCopier.createPreviewDir()
            val sourceSavePath = "${PreviewCopier.previewDir}${File.separator}source.png"
            val effectRetouchSavePath = "${PreviewCopier.previewDir}${File.separator}foreground.png"
            val previewSavePath = "${PreviewCopier.previewDir}${File.separator}preview.png"
            val dataSavePath = "${PreviewCopier.previewDir}${File.separator}data.json"
            FileUtil.copyFile(sourceImagePath, sourceSavePath)
            FileUtil.copyFile(previewImagePath, previewSavePath)
            // Gathers the four effect groups from EffectManager into one Params for the newer undo
            // step.
            val temp = Params()
            temp.faceParams.set(EffectManager.faceParams)
            temp.frameParams.set(EffectManager.frameParams)
            temp.atmosphereParams.set(EffectManager.atmosphereParams)
            temp.themeParams.set(EffectManager.themeParams)
            // LinkedList.push adds at the head, so after both pushes the order is the Step with
            // temp first, then the Step with the default Params.
            val linkedList = LinkedList<Step>()
            linkedList.push(Step(10, Params()))
            linkedList.push(Step(10, temp))
            val projectData = ProjectData()
            projectData.sourceImage = sourceSavePath
            projectData.sourceFImage = effectRetouchSavePath
            projectData.previewImage = previewSavePath
            // Cleared before adding, so the saved list holds just these two steps whatever
            // ProjectData starts with.
            projectData.undoList.clear()
            projectData.undoList.addAll(linkedList)
            FileUtil.writeJsonFile(dataSavePath, Gson().toJson(projectData))
        }
}
