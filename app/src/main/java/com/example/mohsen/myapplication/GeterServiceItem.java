/*
 * Pairs a service title with its code, both given once to the constructor and read back through
 * the two getters.
 */
package com.example.mohsen.myapplication;

public class GeterServiceItem {
    String TitleService, CodeService;

    public GeterServiceItem(String titleService, String codeService) {
        TitleService = titleService;
        CodeService = codeService;
    }

    public String getTitleService() {
        return TitleService;
    }

    public String getCodeService() {
        return CodeService;
    }

}
