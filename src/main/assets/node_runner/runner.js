// Runs one script for the app: node runner.js <script> <method> <paramsJson>; prints the result.
const path = require('path');
const [, , script, method = 'auto', paramsJson = '{}'] = process.argv;
let params;
try { params = JSON.parse(paramsJson || '{}'); } catch (e) { params = {}; }
delete params.__method;
(async () => {
    const mod = require(path.resolve(script));
    let fn = null;
    if (method && method !== 'auto') {
        fn = mod && mod[method];
    } else if (typeof mod === 'function') {
        fn = mod;
    } else if (mod && typeof mod.main === 'function') {
        fn = mod.main;
    } else if (mod && mod.default && typeof mod.default === 'function') {
        fn = mod.default;
    }
    if (typeof fn !== 'function') {
        throw new Error('no callable ' + (method || 'main') + ' in ' + script);
    }
    const result = await fn.call(mod, params);
    if (result !== undefined && result !== null) {
        process.stdout.write(typeof result === 'string' ? result : JSON.stringify(result));
    }
})().catch((e) => {
    process.stderr.write(String(e && e.stack ? e.stack : e));
    process.exitCode = 1;
});
