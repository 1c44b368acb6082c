/*
 * Stand-in (not the real library) for the device-ID (OAID) SDK's native library "msaoaidsec"
 * that IApplication loads with System.loadLibrary. That SDK runs only on phones; this is an empty
 * shared library, built by stubs/start.sh into target/stubs/native/libmsaoaidsec.so, so the load
 * succeeds on this machine. It defines nothing: no code of the app calls into it.
 */
