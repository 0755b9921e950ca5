/*
 * Bridges face-editing callbacks to the filter of a GLImageFragment. Each single-value callback
 * first writes its value into fragment.params.faceParams on the calling thread. It then launches a
 * coroutine on fragment.filterDispatcher that passes the same value to fragment.faceFilter and
 * asks glImageView to redraw. setFaceParams works the other way round: it reads a whole FaceParams
 * and pushes every value to faceFilter in one coroutine, followed by one redraw. The class keeps
 * no state of its own; params, faceFilter, the dispatcher and the view all belong to the fragment.
 */
package com.sysalor.insunny.ui.fragment.eglimage.face

import app.effect.callback.FaceTrackListener
import com.sysalor.insunny.ui.fragment.eglimage.GLImageFragment
import com.brarazo.gles.params.FaceParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The fragment is the only collaborator. Every callback reads or writes through it, so this object
 * can be created once per fragment and needs no teardown of its own.
 */
class FaceInterfaceImpl(
    val fragment: GLImageFragment
) : FaceTrackListener {

    override fun setFaceParams(faceParams: FaceParams) {
        // All values are applied inside one coroutine, and the redraw is requested once, after
        // every faceFilter call in the block has returned. The single setters below instead
        // request a redraw per value. This method does not write into fragment.params.faceParams,
        // and it forwards neither hairIndex nor stickerPath.
        fragment.launch(fragment.filterDispatcher) {
            fragment.faceFilter.onFilterNameSelected(faceParams.filterName)
            fragment.faceFilter.onFilterLevelSelected(faceParams.filterLevel)
            // The hair call takes both colour arrays and the strength together, matching the three
            // fields that onHairStrengthSelectedLABS stores as a group.
            fragment.faceFilter.onHairStrengthSelectedLABS(
                faceParams.hairColor1,
                faceParams.hairColor2,
                faceParams.hairStrength
            )
            fragment.faceFilter.onBlurLevelSelected(faceParams.blurLevel)
            fragment.faceFilter.onColorLevelSelected(faceParams.colorLevel)
            fragment.faceFilter.onRedLevelSelected(faceParams.redLevel)
            fragment.faceFilter.onSharpenLevelSelected(faceParams.sharpenLevel)
            fragment.faceFilter.onEyeBrightSelected(faceParams.eyeBright)
            fragment.faceFilter.onToothWhitenSelected(faceParams.toothWhiten)
            fragment.faceFilter.setRemovePouchStrength(faceParams.removePouch)
            fragment.faceFilter.setRemoveNasolabialFoldsStrength(faceParams.removeNasolabialFolds)
            fragment.faceFilter.onCheekThinningSelected(faceParams.thinning)
            // faceParams.v is the field that onCheekVSelected writes, so the stored value and the
            // value replayed here stay paired only while both sides use that name.
            fragment.faceFilter.onCheekVSelected(faceParams.v)
            fragment.faceFilter.onCheekNarrowSelected(faceParams.narrow)
            fragment.faceFilter.onCheekSmallSelected(faceParams.small)
            fragment.faceFilter.setCheekbonesIntensity(faceParams.bones)
            fragment.faceFilter.setLowerJawIntensity(faceParams.lowerJaw)
            fragment.faceFilter.onEyeEnlargeSelected(faceParams.eyeEnlarge)
            fragment.faceFilter.onEyeCircleSelected(faceParams.eyeCircle)
            fragment.faceFilter.setEyeSpaceIntensity(faceParams.eyeSpace)
            fragment.faceFilter.setEyeRotateIntensity(faceParams.eyeRotate)
            fragment.faceFilter.onIntensityChinSelected(faceParams.chin)
            fragment.faceFilter.onIntensityForeheadSelected(faceParams.forehead)
            fragment.faceFilter.onIntensityNoseSelected(faceParams.nose)
            fragment.faceFilter.setLongNoseIntensity(faceParams.longNose)
            fragment.faceFilter.onIntensityMouthSelected(faceParams.mouth)
            fragment.faceFilter.setPhiltrumIntensity(faceParams.philtrum)
            // smile is the last of the values applied here. Any new FaceParams field that
            // faceFilter should receive must be added to this block as well as to its own setter.
            fragment.faceFilter.setSmileIntensity(faceParams.smile)

            // glImageView is nullable. When it is null, faceFilter still receives every value and
            // only the redraw request is skipped.
            fragment.glImageView?.requestRender()
        }
    }

    /**
     * The hair style index is only stored, as hairIndex. Nothing is sent to faceFilter and no
     * render is requested.
     */
    override fun setHairStyle(index: Int) {
        fragment.params.faceParams.hairIndex = index
    }

    override fun onFilterNameSelected(name: String) {
        // The value is stored before the launch. So params.faceParams already holds the new name
        // when this method returns, even if the coroutine that applies it has not run yet.
        fragment.params.faceParams.filterName = name

        // Each setter call launches its own coroutine on the fragment's filterDispatcher, so quick
        // calls run in call order. This pattern repeats in every setter below.
        fragment.launch(fragment.filterDispatcher) {
            fragment.faceFilter.onFilterNameSelected(name)

            // Same null-safe redraw as in setFaceParams. This one fires once for each selection.
            fragment.glImageView?.requestRender()
        }
    }

    override fun onFilterLevelSelected(level: Float) {
        fragment.params.faceParams.filterLevel = level

        fragment.launch(fragment.filterDispatcher) {
            fragment.faceFilter.onFilterLevelSelected(level)

            fragment.glImageView?.requestRender()
        }
    }

    override fun onHairStrengthSelectedLABS(
        labs0: FloatArray,
        labs1: FloatArray,
        strength: Float
    ) {
        // apply assigns all three hair fields together. Kotlin arrays are references, so
        // hairColor1 and hairColor2 point at the caller's arrays rather than at copies.
        fragment.params.faceParams.apply {
            hairColor1 = labs0
            hairColor2 = labs1
            hairStrength = strength
        }

        fragment.launch(fragment.filterDispatcher) {
            // The same array references go to faceFilter that were just stored in faceParams.
            fragment.faceFilter.onHairStrengthSelectedLABS(labs0, labs1, strength)

            fragment.glImageView?.requestRender()
        }
    }

    override fun onBlurLevelSelected(value: Float) {
        // Stored as blurLevel, which setFaceParams passes back to onBlurLevelSelected.
        fragment.params.faceParams.blurLevel = value

        fragment.launch(fragment.filterDispatcher) {
            fragment.faceFilter.onBlurLevelSelected(value)

            fragment.glImageView?.requestRender()
        }
    }

    override fun onColorLevelSelected(value: Float) {
        fragment.params.faceParams.colorLevel = value

        fragment.launch(fragment.filterDispatcher) {
            fragment.faceFilter.onColorLevelSelected(value)

            fragment.glImageView?.requestRender()
        }
    }

    override fun onRedLevelSelected(value: Float) {
        fragment.params.faceParams.redLevel = value

        fragment.launch(fragment.filterDispatcher) {
            fragment.faceFilter.onRedLevelSelected(value)

            fragment.glImageView?.requestRender()
        }
    }

    override fun onSharpenLevelSelected(value: Float) {
        // Stored as sharpenLevel, which setFaceParams passes back to onSharpenLevelSelected.
        fragment.params.faceParams.sharpenLevel = value

        fragment.launch(fragment.filterDispatcher) {
            fragment.faceFilter.onSharpenLevelSelected(value)

            fragment.glImageView?.requestRender()
        }
    }

    override fun onEyeBrightSelected(value: Float) {
        fragment.params.faceParams.eyeBright = value

        fragment.launch(fragment.filterDispatcher) {
            fragment.faceFilter.onEyeBrightSelected(value)

            fragment.glImageView?.requestRender()
        }
    }

    override fun onToothWhitenSelected(value: Float) {
        fragment.params.faceParams.toothWhiten = value

        fragment.launch(fragment.filterDispatcher) {
            fragment.faceFilter.onToothWhitenSelected(value)

            fragment.glImageView?.requestRender()
        }
    }

    override fun setRemovePouchStrength(value: Float) {
        // Stored under the shorter name removePouch. setFaceParams reads that field for
        // setRemovePouchStrength.
        fragment.params.faceParams.removePouch = value

        fragment.launch(fragment.filterDispatcher) {
            fragment.faceFilter.setRemovePouchStrength(value)

            fragment.glImageView?.requestRender()
        }
    }

    override fun setRemoveNasolabialFoldsStrength(value: Float) {
        // Stored as removeNasolabialFolds, which setFaceParams reads for
        // setRemoveNasolabialFoldsStrength.
        fragment.params.faceParams.removeNasolabialFolds = value

        fragment.launch(fragment.filterDispatcher) {
            fragment.faceFilter.setRemoveNasolabialFoldsStrength(value)

            fragment.glImageView?.requestRender()
        }
    }

    override fun onCheekThinningSelected(value: Float) {
        // The cheek callbacks store into thinning, v, narrow and small. Those names differ from
        // the method names, so look up the matching line in setFaceParams before renaming any of
        // them.
        fragment.params.faceParams.thinning = value

        fragment.launch(fragment.filterDispatcher) {
            fragment.faceFilter.onCheekThinningSelected(value)

            fragment.glImageView?.requestRender()
        }
    }

    override fun onCheekVSelected(value: Float) {
        fragment.params.faceParams.v = value

        fragment.launch(fragment.filterDispatcher) {
            fragment.faceFilter.onCheekVSelected(value)

            fragment.glImageView?.requestRender()
        }
    }

    override fun onCheekNarrowSelected(value: Float) {
        fragment.params.faceParams.narrow = value

        fragment.launch(fragment.filterDispatcher) {
            fragment.faceFilter.onCheekNarrowSelected(value)

            fragment.glImageView?.requestRender()
        }
    }

    override fun onCheekSmallSelected(value: Float) {
        // Stored as small. setFaceParams pairs it with onCheekSmallSelected.
        fragment.params.faceParams.small = value

        fragment.launch(fragment.filterDispatcher) {
            fragment.faceFilter.onCheekSmallSelected(value)

            fragment.glImageView?.requestRender()
        }
    }

    override fun setCheekbonesIntensity(value: Float) {
        // Stored as bones. setFaceParams pairs it with setCheekbonesIntensity.
        fragment.params.faceParams.bones = value

        fragment.launch(fragment.filterDispatcher) {
            fragment.faceFilter.setCheekbonesIntensity(value)

            fragment.glImageView?.requestRender()
        }
    }

    override fun setLowerJawIntensity(value: Float) {
        // Stored as lowerJaw. setFaceParams pairs it with setLowerJawIntensity.
        fragment.params.faceParams.lowerJaw = value

        fragment.launch(fragment.filterDispatcher) {
            fragment.faceFilter.setLowerJawIntensity(value)

            fragment.glImageView?.requestRender()
        }
    }

    override fun onEyeEnlargeSelected(value: Float) {
        fragment.params.faceParams.eyeEnlarge = value

        fragment.launch(fragment.filterDispatcher) {
            fragment.faceFilter.onEyeEnlargeSelected(value)

            fragment.glImageView?.requestRender()
        }
    }

    override fun onEyeCircleSelected(value: Float) {
        // Stored as eyeCircle, which setFaceParams reads for onEyeCircleSelected.
        fragment.params.faceParams.eyeCircle = value

        fragment.launch(fragment.filterDispatcher) {
            fragment.faceFilter.onEyeCircleSelected(value)

            fragment.glImageView?.requestRender()
        }
    }

    override fun setEyeSpaceIntensity(value: Float) {
        // The eye spacing and eye rotation values are stored as eyeSpace and eyeRotate.
        // setFaceParams sends them to the setters of the same kind.
        fragment.params.faceParams.eyeSpace = value

        fragment.launch(fragment.filterDispatcher) {
            fragment.faceFilter.setEyeSpaceIntensity(value)

            fragment.glImageView?.requestRender()
        }
    }

    override fun setEyeRotateIntensity(value: Float) {
        fragment.params.faceParams.eyeRotate = value

        fragment.launch(fragment.filterDispatcher) {
            fragment.faceFilter.setEyeRotateIntensity(value)

            fragment.glImageView?.requestRender()
        }
    }

    override fun onIntensityChinSelected(value: Float) {
        // The chin, forehead, nose and mouth values go through the onIntensity…Selected callbacks
        // and are stored under their bare names.
        fragment.params.faceParams.chin = value

        fragment.launch(fragment.filterDispatcher) {
            fragment.faceFilter.onIntensityChinSelected(value)

            fragment.glImageView?.requestRender()
        }
    }

    override fun onIntensityForeheadSelected(value: Float) {
        fragment.params.faceParams.forehead = value

        fragment.launch(fragment.filterDispatcher) {
            fragment.faceFilter.onIntensityForeheadSelected(value)

            fragment.glImageView?.requestRender()
        }
    }

    override fun onIntensityNoseSelected(value: Float) {
        fragment.params.faceParams.nose = value

        fragment.launch(fragment.filterDispatcher) {
            fragment.faceFilter.onIntensityNoseSelected(value)

            fragment.glImageView?.requestRender()
        }
    }

    override fun setLongNoseIntensity(value: Float) {
        // Stored as longNose, which is separate from the nose field written by
        // onIntensityNoseSelected. Both fields are forwarded by setFaceParams.
        fragment.params.faceParams.longNose = value

        fragment.launch(fragment.filterDispatcher) {
            fragment.faceFilter.setLongNoseIntensity(value)

            fragment.glImageView?.requestRender()
        }
    }

    override fun onIntensityMouthSelected(value: Float) {
        fragment.params.faceParams.mouth = value

        fragment.launch(fragment.filterDispatcher) {
            fragment.faceFilter.onIntensityMouthSelected(value)

            fragment.glImageView?.requestRender()
        }
    }

    override fun setPhiltrumIntensity(value: Float) {
        // Stored as philtrum, which setFaceParams reads for setPhiltrumIntensity.
        fragment.params.faceParams.philtrum = value

        fragment.launch(fragment.filterDispatcher) {
            fragment.faceFilter.setPhiltrumIntensity(value)

            fragment.glImageView?.requestRender()
        }
    }

    override fun setSmileIntensity(value: Float) {
        // Stored as smile, the final field that setFaceParams forwards.
        fragment.params.faceParams.smile = value

        fragment.launch(fragment.filterDispatcher) {
            fragment.faceFilter.setSmileIntensity(value)

            fragment.glImageView?.requestRender()
        }
    }

    override fun onStickerSelected(bundlePath: String) {
        // stickerPath is stored here, but setFaceParams has no sticker call. A sticker reaches
        // faceFilter only through this callback.
        fragment.params.faceParams.stickerPath = bundlePath

        fragment.launch(fragment.filterDispatcher) {
            // bundlePath is handed over unchanged, with no check in this method for an empty path.
            fragment.faceFilter.onStickerSelected(bundlePath)

            fragment.glImageView?.requestRender()
        }
    }

}
