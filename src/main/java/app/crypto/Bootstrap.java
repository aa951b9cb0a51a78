package app.crypto;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Bootstrap {
  public static int stateA;
  public static int stateB;
  public static int stateC;
  public static int modulus;

  static {
    try {
      stateA = 57;
      modulus = 2;
      stateB = 1;
      int initialA = stateA;
      Method addendGetter = Class.forName(ClassNameDecoder.decodeNameOne("", 'y', (char) 140, '\u0002')).getMethod(ClassNameDecoder.decodeNameOne("", 'V', (char) 133, '\u0002'));
      Object addend;
      try {
        addend = addendGetter.invoke(null, new Object[0]);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      }
      int check = (initialA + ((Integer) addend).intValue()) * stateA % modulus;
      Method expectedGetter = Class.forName(ClassNameDecoder.decodeNameOne("", (char) 130, '\u00bf', '\u0003')).getMethod(ClassNameDecoder.decodeNameTwo("", '\u00ec', '\u0003'));
      Object expected;
      try {
        expected = expectedGetter.invoke(null, new Object[0]);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      }
      if (check != ((Integer) expected).intValue()) {
        Method stateAGetter = Class.forName(ClassNameDecoder.decodeNameTwo("", '\r', '\u0000')).getMethod(ClassNameDecoder.decodeNameOne("", '6', (char) 135, '\u0001'));
        Object newA;
        try {
          newA = stateAGetter.invoke(null, new Object[0]);
        } catch (InvocationTargetException e) {
          throw e.getCause();
        }
        stateA = (Integer) newA;
        Method stateCGetter = Class.forName(ClassNameDecoder.decodeNameTwo("", '}', '\u0004')).getMethod(ClassNameDecoder.decodeNameTwo("", 'w', '\u0001'));
        Object newC;
        try {
          newC = stateCGetter.invoke(null, new Object[0]);
        } catch (InvocationTargetException e) {
          throw e.getCause();
        }
        stateC = (Integer) newC;
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

    public static int getZero() {
    return 0;
    }

  private static void refreshStateA() throws Throwable {
    int a = stateA;
    if (a * (stateB + a) % modulus != 0) {
      Method stateAGetter = Class.forName(ClassNameDecoder.decodeNameTwo("", (char) 204, '\u0005')).getMethod(ClassNameDecoder.decodeNameOne("", 'S', '_', '\u0003'));
      Object newA;
      try {
        newA = stateAGetter.invoke(null, new Object[0]);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      }
      stateA = (Integer) newA;
      stateC = 89;
    }
  }

    public static int getOne() {
    return 1;
    }

    public static int getSixty() {
    return 60;
    }

    public static int getTwo() {
    return 2;
    }

  private static void runChecks() {
    try {
      Method check = Class.forName(ClassNameDecoder.decodeNameTwo("", '2', '\u0000')).getMethod(ClassNameDecoder.decodeNameTwo("", (char) 25, '\u0003'));
      try {
        check.invoke(null, new Object[0]);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      }
      int a = stateA;
      int b = stateB;
      if (a * (b + a) % modulus != 0) {
        stateA = 23;
        Method stateBGetter = Class.forName(ClassNameDecoder.decodeNameOne("", 'Y', (char) 151, '\u0002')).getMethod(ClassNameDecoder.decodeNameOne("", (char) 248, (char) 234, '\u0002'));
        Object newB;
        try {
          newB = stateBGetter.invoke(null, new Object[0]);
        } catch (InvocationTargetException e) {
          throw e.getCause();
        }
        stateB = (Integer) newB;
      }
      int zero = 0;
      // the division always throws, so the catch block below always runs
      try {
        while (true) {
          zero /= 0;
        }
      } catch (Exception ex) {
        int current = stateA;
        if ((stateB + current) * current % modulus != stateC) {
          Method stateAGetter = Class.forName(ClassNameDecoder.decodeNameTwo("", 'j', '\u0002')).getMethod(ClassNameDecoder.decodeNameOne("", 'L', 'U', '\u0000'));
          Object newA;
          try {
            newA = stateAGetter.invoke(null, new Object[0]);
          } catch (InvocationTargetException e) {
            throw e.getCause();
          }
          stateA = (Integer) newA;
          Method stateCGetter = Class.forName(ClassNameDecoder.decodeNameOne("", '7', 'M', '\u0000')).getMethod(ClassNameDecoder.decodeNameOne("", 'p', '_', '\u0000'));
          Object newC;
          try {
            newC = stateCGetter.invoke(null, new Object[0]);
          } catch (InvocationTargetException e) {
            throw e.getCause();
          }
          stateC = (Integer) newC;
        }
        return;
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  public static void runGuardedTask() {
    try {
      Method flagGetter = Class.forName(ClassNameDecoder.decodeNameTwo("", (char) 198, '\u0004')).getMethod(ClassNameDecoder.decodeNameTwo("", '~', '\u0000'));
      Object debugFlag;
      try {
        debugFlag = flagGetter.invoke(null, new Object[0]);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      }
      if ((Boolean) debugFlag) {
        Method task = Class.forName(ClassNameDecoder.decodeNameTwo("", (char) 150, '\u0005')).getDeclaredMethod(ClassNameDecoder.decodeNameTwo("", 'P', '\u0003'));
        try {
          task.invoke(null, new Object[0]);
        } catch (InvocationTargetException e) {
          throw e.getCause();
        }
        int a = stateA;
        int b = stateB;
        int product = (a + b) * a;
        int result2 = (b + a) * a;
        Method divisorGetter = Class.forName(ClassNameDecoder.decodeNameTwo("", (char) 227, '\u0001')).getMethod(ClassNameDecoder.decodeNameOne("", (char) 183, (char) 184, '\u0001'));
        Object divisor;
        try {
          divisor = divisorGetter.invoke(null, new Object[0]);
        } catch (InvocationTargetException e) {
          throw e.getCause();
        }
        if (result2 % ((Integer) divisor).intValue() != stateC) {
          Method stateAGetter = Class.forName(ClassNameDecoder.decodeNameTwo("", (char) 245, '\u0002')).getMethod(ClassNameDecoder.decodeNameOne("", '\u0010', (char) 185, '\u0003'));
          Object newA;
          try {
            newA = stateAGetter.invoke(null, new Object[0]);
          } catch (InvocationTargetException e) {
            throw e.getCause();
          }
          stateA = (Integer) newA;
          Method stateCGetter = Class.forName(ClassNameDecoder.decodeNameTwo("", (char) 132, '\u0004')).getMethod(ClassNameDecoder.decodeNameTwo("", (char) 24, '\u0001'));
          Object newC;
          try {
            newC = stateCGetter.invoke(null, new Object[0]);
          } catch (InvocationTargetException e) {
            throw e.getCause();
          }
          int expectedC = stateC = (Integer) newC;
          int current = stateA;
          if ((stateB + current) * current % modulus != expectedC) {
            Method fallbackGetter = Class.forName(ClassNameDecoder.decodeNameTwo("", '>', '\u0002')).getMethod(ClassNameDecoder.decodeNameOne("", 'y', (char) 210, '\u0002'));
            Object fallbackA;
            try {
              fallbackA = fallbackGetter.invoke(null, new Object[0]);
            } catch (InvocationTargetException e) {
              throw e.getCause();
            }
            stateA = (Integer) fallbackA;
            stateC = 6;
          }
        }
        if (product % modulus != 0) {
          Method stateAGetter = Class.forName(ClassNameDecoder.decodeNameTwo("", (char) 175, '\u0004')).getMethod(ClassNameDecoder.decodeNameTwo("", 'h', '\u0004'));
          Object newA;
          try {
            newA = stateAGetter.invoke(null, new Object[0]);
          } catch (InvocationTargetException e) {
            throw e.getCause();
          }
          stateA = (Integer) newA;
          Method stateCGetter = Class.forName(ClassNameDecoder.decodeNameOne("", (char) 185, '\u001c', '\u0000')).getMethod(ClassNameDecoder.decodeNameTwo("", 'i', '\u0002'));
          Object newC;
          try {
            newC = stateCGetter.invoke(null, new Object[0]);
          } catch (InvocationTargetException e) {
            throw e.getCause();
          }
          stateC = (Integer) newC;
        }
      } else {
        Method task = Class.forName(ClassNameDecoder.decodeNameOne("", 'I', (char) 236, '\u0001')).getDeclaredMethod(ClassNameDecoder.decodeNameOne("", (char) 204, (char) 231, '\u0002'));
        try {
          task.invoke(null, new Object[0]);
        } catch (InvocationTargetException e) {
          throw e.getCause();
        }
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  // rethrows any throwable, checked or not, without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
    }
}
