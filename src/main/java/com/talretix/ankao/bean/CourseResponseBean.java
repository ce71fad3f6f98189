/*
 * Response model for the subject list: data is a list of subjects. Id, label, description and
 * remarks come from the server. Image and isChecked are set locally so a list can show an icon and
 * mark the chosen subject.
 */
package com.talretix.ankao.bean;

import com.talretix.ankao.newbase.BaseEntity;

import java.util.List;

/**
 * 科目列表
 */
public class CourseResponseBean extends BaseEntity<List<CourseResponseBean.CourseBean>> {

    public static class CourseBean {
        private int id;
        private String label;//科目名称
        private String description;
        /**
         * Has no setter, so it keeps the parsed value.
         */
        private String remarks;//"特有工种" 或其他
        /**
         * An Android drawable resource id; 0 unless setImage is called.
         */
        private int image;//本地图标资源
        private boolean isChecked;//本地选中状态

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getRemarks() {
            return remarks;
        }

        public int getImage() {
            return image;
        }

        public void setImage(int image) {
            this.image = image;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }
}
