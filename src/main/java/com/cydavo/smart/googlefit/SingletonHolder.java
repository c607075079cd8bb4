package com.cydavo.smart.googlefit;

/**
 * Description: SingletonHolder to ensure singleton.<br/>
 */
class SingletonHolder {
    private SingletonHolder() {
    }

    /**
     * Created when this class is first loaded, which happens on the first getInstance call.
     */
    static GoogleFitUtil instance = new GoogleFitUtil();
}
