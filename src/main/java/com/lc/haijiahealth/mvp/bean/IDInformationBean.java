/*
 * Gson fills this class from a reply whose content object carries six strings: CardIDpos,
 * CardIDback, CarteVital, the two IsState flags, and Error. Each getter returns the raw string
 * Gson read, or null when the key is absent. No field is parsed or validated here, so any check of
 * the flag values belongs to the caller.
 */
package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;

/**
 * @Description: 获取上传的照片
 */

public class IDInformationBean extends BaseResponse {

    /**
     * content : {"Error":"","CardIDpos":"","CardIDback":"","CarteVital":"","IsStateCard":"","IsStateCarte":""}
     */

    @SerializedName("content")
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * Field names keep the JSON keys' capitalisation and each setter parameter shadows its field,
     * which is why every setter writes through this.
     */
    public static class Content {
        /**
         * Error :
         * CardIDpos :
         * CardIDback :
         * CarteVital :
         * IsStateCard :
         * IsStateCarte :
         */

        @SerializedName("Error")
        private String Error;
        @SerializedName("CardIDpos")
        private String CardIDpos;
        @SerializedName("CardIDback")
        private String CardIDback;
        @SerializedName("CarteVital")
        private String CarteVital;
        /**
         * Both flags are stored as text, so a value sent as the JSON number 1 arrives as "1". An
         * absent key gives null, which a caller comparing with equals must guard against.
         */
        @SerializedName("IsStateCard")
        private String IsStateCard;
        @SerializedName("IsStateCarte")
        private String IsStateCarte;

        public String getError() {
            return Error;
        }

        public void setError(String Error) {
            this.Error = Error;
        }

        public String getCardIDpos() {
            return CardIDpos;
        }

        public void setCardIDpos(String CardIDpos) {
            this.CardIDpos = CardIDpos;
        }

        public String getCardIDback() {
            return CardIDback;
        }

        public void setCardIDback(String CardIDback) {
            this.CardIDback = CardIDback;
        }

        public String getCarteVital() {
            return CarteVital;
        }

        public void setCarteVital(String CarteVital) {
            this.CarteVital = CarteVital;
        }

        public String getIsStateCard() {
            return IsStateCard;
        }

        public void setIsStateCard(String IsStateCard) {
            this.IsStateCard = IsStateCard;
        }

        public String getIsStateCarte() {
            return IsStateCarte;
        }

        public void setIsStateCarte(String IsStateCarte) {
            this.IsStateCarte = IsStateCarte;
        }
    }
}
