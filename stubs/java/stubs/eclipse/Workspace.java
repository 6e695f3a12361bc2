/*
 * Stand-in for the Eclipse workspace (a host program, not rebuilt): projects that keep their
 * natures, build spec and markers. Saving a description configures and deconfigures the natures
 * that plugin.xml registers, as Eclipse does.
 */
package stubs.eclipse;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IProjectNature;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Workspace {

    /** The bundle id that prefixes the ids of the extensions plugin.xml declares. */
    static final String PLUGIN_ID = "com.renvarix.core";

    public static IProject project(String name, String[] natureIds, String... builderNames) {
        Map<String, Object> state = new HashMap<>();
        state.put("Name", name);
        IProjectDescription description = description(new HashMap<>());
        description.setNatureIds(natureIds);
        ICommand[] commands = new ICommand[builderNames.length];
        for (int i = 0; i < commands.length; i++) {
            commands[i] = description.newCommand();
            commands[i].setBuilderName(builderNames[i]);
        }
        description.setBuildSpec(commands);
        state.put("Description", description);
        state.put("Markers", new ArrayList<IMarker>());
        state.put("Natures", new HashMap<String, IProjectNature>());
        return (IProject) proxy(IProject.class, new ProjectHandler(state));
    }

    /**
     * Makes the class that plugin.xml names in the first element with a class attribute under the
     * extension of that point (and, where id is not null, that id).
     */
    public static Object createExtension(String point, String id) throws Exception {
        NodeList extensions = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(Workspace.class.getResourceAsStream("/plugin.xml")).getElementsByTagName("extension");
        for (int i = 0; i < extensions.getLength(); i++) {
            Element extension = (Element) extensions.item(i);
            if (!extension.getAttribute("point").equals(point) || id != null && !id.equals(PLUGIN_ID + "." + extension.getAttribute("id")))
                continue;
            NodeList elements = extension.getElementsByTagName("*");
            for (int j = 0; j < elements.getLength(); j++) {
                String className = ((Element) elements.item(j)).getAttribute("class");
                if (!className.isEmpty())
                    return Class.forName(className).getDeclaredConstructor().newInstance();
            }
        }
        return null;
    }

    static Object proxy(Class<?> type, InvocationHandler handler) {
        return Proxy.newProxyInstance(Workspace.class.getClassLoader(), new Class<?>[] { type }, handler);
    }

    /** Keeps what is set as setX(value) and gives it back as getX(). */
    static class BeanHandler implements InvocationHandler {
        final Map<String, Object> state;

        BeanHandler(Map<String, Object> state) {
            this.state = state;
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String name = method.getName();
            if (name.startsWith("set") && args != null && args.length >= 1) {
                state.put(name.substring(3), args[0]);
                return null;
            }
            if (name.startsWith("get"))
                return state.get(name.substring(3));
            if (name.equals("hashCode"))
                return System.identityHashCode(proxy);
            if (name.equals("equals"))
                return proxy == args[0];
            if (name.equals("toString"))
                return state.toString();
            // Any other interface method throws here, where the Eclipse object would do real work.
            // The code run against these proxies can therefore call only getters, setters and the
            // methods the handlers below add.
            throw new UnsupportedOperationException(name);
        }
    }

    static IProjectDescription description(Map<String, Object> state) {
        return (IProjectDescription) proxy(IProjectDescription.class, new BeanHandler(state) {
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getName().equals("newCommand"))
                    return proxy(ICommand.class, new CommandHandler(new HashMap<>()));
                return super.invoke(proxy, method, args);
            }
        });
    }

    /** A build command, equal to another with the same builder name as Eclipse's are. */
    static class CommandHandler extends BeanHandler {
        CommandHandler(Map<String, Object> state) {
            super(state);
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getName().equals("equals"))
                return args[0] instanceof ICommand && state.get("BuilderName").equals(((ICommand) args[0]).getBuilderName());
            if (method.getName().equals("hashCode"))
                return state.get("BuilderName").hashCode();
            if (method.getName().equals("toString"))
                return String.valueOf(state.get("BuilderName"));
            return super.invoke(proxy, method, args);
        }
    }

    static class ProjectHandler extends BeanHandler {
        ProjectHandler(Map<String, Object> state) {
            super(state);
        }

        @SuppressWarnings("unchecked")
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            IProjectDescription saved = (IProjectDescription) state.get("Description");
            List<IMarker> markers = (List<IMarker>) state.get("Markers");
            Map<String, IProjectNature> natures = (Map<String, IProjectNature>) state.get("Natures");
            switch (method.getName()) {
            case "getDescription": // a copy, as Eclipse hands out
                IProjectDescription copy = description(new HashMap<>());
                copy.setNatureIds(saved.getNatureIds().clone());
                copy.setBuildSpec(saved.getBuildSpec().clone());
                return copy;
            case "setDescription":
                // Only the description argument is read: the update flags and progress monitor of
                // Eclipse's setDescription are ignored. Natures are configured in the order the
                // new description lists them, without the prerequisite and conflict checks
                // Eclipse's workspace makes.
                IProjectDescription next = (IProjectDescription) args[0];
                List<String> before = Arrays.asList(saved.getNatureIds());
                List<String> after = Arrays.asList(next.getNatureIds());
                state.put("Description", next);
                for (String id : after)
                    if (!before.contains(id)) {
                        IProjectNature nature = (IProjectNature) createExtension("org.eclipse.core.resources.natures", id);
                        if (nature != null) {
                            natures.put(id, nature);
                            nature.setProject((IProject) proxy);
                            nature.configure();
                        }
                    }
                for (String id : before)
                    if (!after.contains(id) && natures.containsKey(id))
                        natures.remove(id).deconfigure();
                return null;
            case "createMarker":
                IMarker marker = (IMarker) proxy(IMarker.class, new BeanHandler(new HashMap<>(Map.of("Type", args[0]))));
                markers.add(marker);
                return marker;
            case "findMarkers":
            case "deleteMarkers":
                List<IMarker> found = new ArrayList<>();
                // The includeSubtypes and depth arguments of Eclipse's findMarkers and
                // deleteMarkers are ignored. A marker matches only when its type equals the
                // requested type exactly, or when that type is null.
                for (IMarker m : markers)
                    if (args[0] == null || args[0].equals(m.getType()))
                        found.add(m);
                if (method.getName().equals("deleteMarkers"))
                    markers.removeAll(found);
                return method.getName().equals("deleteMarkers") ? null : found.toArray(new IMarker[0]);
            case "toString":
                return state.get("Name") + " natures " + Arrays.toString(saved.getNatureIds()) + " build spec "
                        + Arrays.toString(saved.getBuildSpec()) + " markers " + markers.size();
            }
            return super.invoke(proxy, method, args);
        }
    }
}
