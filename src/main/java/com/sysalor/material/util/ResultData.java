/*
 * Keeps one shared record of material packages, kept in static fields and reached through
 * INSTANCE, together with a status for each theme id. addResultData keeps the list and the status
 * map in step by theme id and logs the list after each call. getMaterialRequestData builds a
 * request from the first stored package. updateMaterialChangeStatusToUpdate posts change events to
 * the local repository. The setters swap in new collections, and the getters return those same
 * objects.
 */
package com.sysalor.material.util;

import kotlin.collections.CollectionsKt;

import com.sysalor.material.MaterialManager;
import com.sysalor.material.MaterialOptions;
import com.sysalor.material.bean.MaterialRequestData;
import com.sysalor.material.bean.db.MaterialDbBean;
import com.sysalor.material.bean.db.MaterialPackageBean;
import com.sysalor.material.service.MaterialCenterLocalDataRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ResultData {

    public static final ResultData INSTANCE;
    public static List<MaterialPackageBean> data;
    public static HashMap<String, Integer> statusList;

    /**
     * The search stops at the first stored package with the same theme id, which leaves both
     * collections. The new package is appended at the end, so it moves to last place. For example,
     * with [A(t1), B(t2)], adding C(t1) with status 3 gives [B, C] and maps t1 to 3. A null
     * package changes nothing.
     */
    public final void addResultData(int status, MaterialPackageBean packageBean) {
        if (packageBean != null) {
            // an entry with the same theme id is replaced by the new one
            MaterialPackageBean existing;
            Iterator iterator = data.iterator();

            do {
                if (!iterator.hasNext()) {
                    existing = null;
                    break;
                }

                existing = (MaterialPackageBean)iterator.next();
            } while(!existing.getThemeId().equals(packageBean.getThemeId()));

            MaterialPackageBean oldBean = existing;
            if (oldBean != null) {
                data.remove(oldBean);
                statusList.remove(oldBean.getThemeId());
            }

            data.add(packageBean);
            statusList.put(packageBean.getThemeId(), status);
        }

        // Logging runs even when nothing was added, writing one line per stored package with its
        // theme id and description.
        Iterator logIterator = data.iterator();

        while(logIterator.hasNext()) {
            MaterialPackageBean item = (MaterialPackageBean)logIterator.next();
            MaterialLogKt.log("ResultData", item.getThemeId() + ' ' + item.getThemePackageDescription());
        }

    }

    public final void clearResultData() {
        data.clear();
        statusList.clear();
    }

    public final List<MaterialPackageBean> getData() {
        return data;
    }

    /**
     * Fields missing from the chosen package get defaults: a null category id becomes 0. A null
     * or empty material list, null first element or null id or pic becomes an empty string.
     */
    public final MaterialRequestData getMaterialRequestData() {
        // data must hold at least one package, because CollectionsKt.first throws
        // NoSuchElementException on an empty list.
        MaterialPackageBean packageBean = (MaterialPackageBean) CollectionsKt.first(data);
        Integer categoryId = packageBean.getCategoryId();
        int categoryIdValue;
        if (categoryId != null) {
            categoryIdValue = categoryId;
        } else {
            categoryIdValue = 0;
        }

        String themeId = packageBean.getThemeId();
        String themePackageId = packageBean.getThemePackageId();
        String mateId;
        List<MaterialDbBean> materialBeans = packageBean.getMaterialBeans();
        MaterialDbBean firstBean;
        if (materialBeans == null || materialBeans.isEmpty() || (firstBean = materialBeans.get(0)) == null || (mateId = firstBean.getId()) == null) {
            mateId = "";
        }

        String picUrl = "";
        materialBeans = packageBean.getMaterialBeans();
        if (materialBeans != null && !materialBeans.isEmpty()) {
            MaterialDbBean picBean = materialBeans.get(0);
            if (picBean != null) {
                String pic = picBean.getPic();
                if (pic != null) {
                    picUrl = pic;
                }
            }
        }

        // The last flag of the request is always false here.
        return new MaterialRequestData(categoryIdValue, themeId, themePackageId, mateId, picUrl, false);
    }

    public final HashMap<String, Integer> getStatusList() {
        return statusList;
    }

    /**
     * True once statuses for two or more distinct theme ids are held. With one package, or after
     * clearResultData, it is false.
     */
    public final boolean needChangeStatusToUpdate() {
        return statusList.size() > 1;
    }

    public final void setData(List<MaterialPackageBean> data) {
        ResultData.data = data;
    }

    public final void setStatusList(HashMap<String, Integer> statusList) {
        ResultData.statusList = statusList;
    }

    /**
     * The category id is the manager's first category id, or 0 when the options, the list or that
     * entry is null. For example, category ids [7, 3] post UpdateStatus(7).
     */
    public final void updateMaterialChangeStatusToUpdate() {
        MaterialOptions options = MaterialManager.getInstance().getMaterialResult$lib_material_release();
        Integer categoryId = 0;
        if (options != null) {
            ArrayList categoryIds = options.getCategoryIds();
            if (categoryIds != null) {
                Integer firstCategoryId = (Integer)categoryIds.get(0);
                if (firstCategoryId != null) {
                    categoryId = firstCategoryId;
                }
            }
        }

        int categoryIdValue = categoryId.intValue();
        // A normal-status change is posted before the update-status change, so listeners receive
        // them in that order.
        MaterialCenterLocalDataRepository.Companion.getInstance().postMaterialChange(MaterialChangeStatus.Companion.NormalStatus());
        MaterialCenterLocalDataRepository.Companion.getInstance().postMaterialChange(MaterialChangeStatus.Companion.UpdateStatus(categoryIdValue));
    }

    static {
        // Starting with empty mutable collections lets addResultData and the getters work before
        // any setter is called.
        INSTANCE = new ResultData();
        data = (List)(new ArrayList());
        statusList = new HashMap();
    }
}
