// Stand-in for the WeChat OpenSDK QR-code sign-in type (renamed package).
package diffdev;

public interface DiffDevOAuth {
}
