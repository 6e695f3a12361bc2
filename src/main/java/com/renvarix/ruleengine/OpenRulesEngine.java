package com.renvarix.ruleengine;

import com.renvarix.datasource.DataSourceFactory;

import java.net.URL;

import org.openl.CompiledOpenClass;
import org.openl.conf.IUserContext;
import org.openl.conf.UserContext;
import org.openl.rules.runtime.SimpleEngineFactory;
import org.openl.source.impl.URLSourceCodeModule;
import org.openl.types.IOpenClass;
import org.openl.types.IOpenMethod;
import org.openl.util.RuntimeExceptionWrapper;
import org.openl.vm.IRuntimeEnv;
import org.openl.vm.SimpleVM;

/**
 * Compiles a rules workbook and runs one of its methods on the business objects.
 */
public class OpenRulesEngine {

    IOpenClass openClass;

    IOpenMethod method;

    Object[] businessObjects = {};

    /**
     * @param xls a name that DataSourceFactory resolves, such as "classpath:/Main.xls"
     * @param appClass its class loader finds the classes the workbook imports
     */
    public OpenRulesEngine(String xls, Class appClass) {
        this(xls, new UserContext(appClass.getClassLoader(), "."));
    }

    /**
     * Compiles the workbook and throws OpenL's error where it has errors.
     */
    public OpenRulesEngine(String xls, IUserContext userContext) {
        try {
            URL url = new DataSourceFactory(null, userContext).fromString(xls).getUrl();
            if (url == null)
                throw new IllegalArgumentException("Rules source not found: " + xls);
            final ClassLoader userClassLoader = userContext.getUserClassLoader();
            SimpleEngineFactory factory = new SimpleEngineFactory(new URLSourceCodeModule(url),
                    userContext.getUserHome()) {
                protected ClassLoader getDefaultUserClassLoader() {
                    return userClassLoader;
                }
            };
            CompiledOpenClass compiled = factory.getCompiledOpenClass();
            compiled.throwErrorExceptionsIfAny();
            openClass = compiled.getOpenClass();
        } catch (Exception e) {
            throw RuntimeExceptionWrapper.wrap(e);
        }
    }

    /**
     * @throws IllegalArgumentException where the workbook has no method of that name
     */
    public void setMethod(String name) {
        for (IOpenMethod m : openClass.getMethods()) {
            if (m.getName().equals(name)) {
                method = m;
                return;
            }
        }
        throw new IllegalArgumentException("Method not found: " + name);
    }

    public String getMethodName() {
        return method == null ? null : method.getName();
    }

    public void setBusinessObjects(Object[] businessObjects) {
        this.businessObjects = businessObjects;
    }

    /**
     * Invokes the method with the business objects as its arguments.
     */
    public Object run() {
        IRuntimeEnv env = new SimpleVM().getRuntimeEnv();
        return method.invoke(openClass.newInstance(env), businessObjects, env);
    }
}
