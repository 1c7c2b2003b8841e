// Stand-in for the GDT ad SDK (not served by any registry): the SDK's manager (the project calls nothing on it).
package com.qq.e.comm.managers;

public interface IGDTAdManager {
}
