/*
 * Builds an exception report from a Throwable and either uploads it or, with no network, appends
 * it as JSON to a local text file. Subclasses call throwException first to set the cause text and
 * keyword, then catchException; both values stay set for every later report until changed. The
 * report's class is the first stack frame whose class name contains "Presenter". Its method name
 * comes from matching stack frame names against that class's declared methods through reflection.
 * A successful upload empties the local file.
 */
package com.prironor.tms.main.lzblt.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.prironor.tms.main.lzblt.MainApplication;
import com.prironor.tms.main.lzblt.action.UploadExceptionAction;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.util.AppContextHolder;
import com.prironor.main.core.util.log.FileUtil;
import com.prironor.tms.main.lzblt.common.util.LogFileStorage;
import com.prironor.tms.main.lzblt.common.util.NetworkUtil;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.entity.Employee;
import com.prironor.tms.main.lzblt.entity.Parameter;
import com.prironor.tms.main.lzblt.entity.PublicParameter;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: The base presenter for all presenter </p>
 *
 */
public class BasePresenter {

    private final String TAG = BasePresenter.class.getName();

    /**
     * Defaults used as InnerException and OperKeyword when throwException was never called.
     */
    private String mCause = "未知原因";
    private String mOperKeyword = "OperKeyword";
    /**
     * One shared file name: writeException appends to it and a successful upload clears it.
     */
    private String mFileName = MainApplication.APP_NAME + ".txt";

    /**
     * Needs a non-null argument; "A100-2" gives "A100". It does the same cut as
     * BarcodeType.subOrderBarNo, but without the empty check.
     */
    public String getOrderNo(String OrderBarNo) {
        if (OrderBarNo.contains("-")) {
            OrderBarNo = OrderBarNo.substring(0, OrderBarNo.indexOf("-"));
        }
        return OrderBarNo;
    }

    /**
     * Only stores the values for the next catchException call; nothing is thrown.
     */
    public void throwException(String cause, String operKeyword) {
        mCause = cause;
        mOperKeyword = operKeyword;
    }

    public void catchException(Throwable throwable, String exceptionType) {

        final PublicParameter.SystemExceptionInsParameter insParameter = getExceptionParameter(throwable, exceptionType);

        Parameter parameter = new Parameter();
        parameter.parameter = insParameter;
        Log.i(TAG, "---parameter:" + new Gson().toJson(parameter));

        // The network check picks the sink: with a connection the report is posted, and without
        // one it is only written to the file.
        if (NetworkUtil.isNetworkAvailable(AppContextHolder.app())) {
            uploadException(parameter);
        } else {
            writeException(parameter, mFileName);
        }
    }

    private void uploadException(Parameter parameter) {

        new UploadExceptionAction().postException(parameter, new Callback() {
            @Override
            public void onSuccess(Object result) {
                // Clears the file only after a post succeeds; on error the file keeps its earlier
                // entries.
                FileUtil.clearFile(mFileName);
            }

            @Override
            public void onError(String message) {
                Log.i(TAG, "result:" + message);
            }
        });
    }

    private void writeException(Parameter parameter, String fileName) {

        String parameterStr = new Gson().toJson(parameter);
        LogFileStorage.getInstance().writeLogStringToFile(parameterStr, fileName);
    }

    private PublicParameter.SystemExceptionInsParameter getExceptionParameter(Throwable throwable, String exceptionType) {

        PublicParameter parameters = new PublicParameter();
        PublicParameter.SystemExceptionInsParameter insParameter = parameters.new SystemExceptionInsParameter();
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(AppContextHolder.app());

        // FromType is fixed at 3 for every report built here.
        insParameter.FromType = 3;
        insParameter.ExceptionType = exceptionType;
        insParameter.ClassName = getClassName(throwable);
        insParameter.FunctionName = getMethodName(throwable);
        insParameter.InnerException = mCause;
        insParameter.ExceptionMessage = getExceptionMsg(throwable);
        insParameter.OperKeyword = mOperKeyword;
        insParameter.UserCode = employee.EmpCode;
        insParameter.MachineName = "";
        return insParameter;
    }

    /**
     * 获取异常信息
     */
    private String getExceptionMsg(Throwable throwable) {

        // Uses printStackTrace into a StringWriter to capture the whole trace, causes included, as
        // one string.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        String message = sw.toString();
        pw.close();
        return message;
    }

    /**
     * 功能名称，需从异常的堆栈信息中获取方法名称
     */
    private String getMethodName(Throwable throwable) {

        // If no Presenter frame exists, the class name is empty, the lookup finds no class, and
        // the method list comes back empty, so the result stays "errorMethod".
        List<String> stackMethodList = getStackMethod(throwable);
        List<String> classMethodList = getClassMethod(getClassName(throwable));

        String errorMethod = "errorMethod";

        // The break leaves only the inner loop. A later matching frame therefore overwrites an
        // earlier one, and the last match in stack order wins. For example, stack [run, load,
        // onClick] against methods {load, onClick} gives "onClick".
        for (int i = 0; i < stackMethodList.size(); i++) {
            for (int j = 0; j < classMethodList.size(); j++) {
                if (stackMethodList.get(i).equals(classMethodList.get(j))) {
                    errorMethod = classMethodList.get(j);
                    break;
                }
            }
        }

        return errorMethod;
    }

    /**
     * 获取堆栈信息中所有的方法名称列表
     */
    private List<String> getStackMethod(Throwable throwable) {

        List<String> stackMethodList = new ArrayList<>();

        StackTraceElement[] trace = throwable.getStackTrace();

        for (StackTraceElement traceElement : trace)
            stackMethodList.add(traceElement.getMethodName());

        return stackMethodList;
    }

    /**
     * 获取前面获取的类中所有的方法名称列表
     */
    private List<String> getClassMethod(String className) {

        List<String> mMethodList = new ArrayList<>();

        try {
            // On ClassNotFoundException the trace is printed and an empty list is returned.
            // getDeclaredMethods lists only this class's own methods, not inherited ones.
            Class<?> mClass = Class.forName(className);
            Method[] methods = mClass.getDeclaredMethods();

            for (Method method : methods) {
                mMethodList.add(method.getName());
            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return mMethodList;
    }

    /**
     * 类名
     */
    private String getClassName(Throwable throwable) {

        // Stays "" when no frame's class name contains "Presenter".
        String className = "";

        for (StackTraceElement traceElement : throwable.getStackTrace()) {
            if (traceElement.getClassName().contains("Presenter")) {
                className = traceElement.getClassName();
                break;
            }
        }

        // 去掉内部类后缀
        if (className.contains("$")) {
            // Cuts at the first "$", so "a.b.OrderPresenter$1" becomes "a.b.OrderPresenter", a
            // name Class.forName can load with its declared methods.
            className = className.substring(0, className.indexOf("$"));
        }

        return className;
    }
}
