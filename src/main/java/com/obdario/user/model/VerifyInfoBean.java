/*
 * Serializable container for four verification sections (job, car, house and education), each a
 * nested static bean of plain string fields. The outer class only holds references to the four
 * section objects. Any section is null until its setter is called, and all nested fields also
 * start null.
 */
package com.obdario.user.model;

import java.io.Serializable;

/**
 * 认证 数据实体
 */

public class VerifyInfoBean implements Serializable {

    /**
     * No serialVersionUID is declared here or in the nested classes, so Java derives one from each
     * class's structure. Adding or renaming a field makes previously serialized copies fail to
     * load.
     */
    private JobBean job;
    private CarBean car;
    private HouseBean house;
    private EducationBean education;

    public CarBean getCar() {
        return car;
    }

    public EducationBean getEducation() {
        return education;
    }

    public HouseBean getHouse() {
        return house;
    }

    public JobBean getJob() {
        return job;
    }

    public void setCar(CarBean car) {
        this.car = car;
    }

    public void setEducation(EducationBean education) {
        this.education = education;
    }

    public void setHouse(HouseBean house) {
        this.house = house;
    }

    public void setJob(JobBean job) {
        this.job = job;
    }

    /**
     * The nested classes are static so they can be created without an outer instance. They are
     * Serializable so that writing a VerifyInfoBean with a non-null section does not throw
     * NotSerializableException.
     */
    public static class JobBean implements Serializable {

        private String abbr;
        private String name;

        public String getAbbr() {
            return abbr;
        }

        public String getName() {
            return name;
        }

        public void setAbbr(String abbr) {
            this.abbr = abbr;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class CarBean implements Serializable {

        private String brand;
        private String model;
        private String logo;

        public String getBrand() {
            return brand;
        }

        public String getLogo() {
            return logo;
        }

        public String getModel() {
            return model;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setModel(String model) {
            this.model = model;
        }
    }

    public static class HouseBean implements Serializable {

        private String city;
        /**
         * Floorage is kept as text, with no unit or format check here.
         */
        private String floorage;
        private String house_type;

        public String getCity() {
            return city;
        }

        public String getFloorage() {
            return floorage;
        }

        public String getHouse_type() {
            return house_type;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setFloorage(String floorage) {
            this.floorage = floorage;
        }

        public void setHouse_type(String house_type) {
            this.house_type = house_type;
        }
    }

    public static class EducationBean implements Serializable {

        private String form;

        public String getForm() {
            return form;
        }

        public void setForm(String form) {
            this.form = form;
        }
    }
}
