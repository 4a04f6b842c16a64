// Stand-in for the app's realtime database, which can't be had here: firebase-server speaks the
// client's protocol over an https server on 127.0.0.1:443, under the host name the app's URL gives.
// PUT /.json replaces the data and PUT /.settings/rules.json the rules, as on the real service.
// Usage: node server.js <data.json> <folder holding key.pem and cert.pem>
const fs = require('fs');
const https = require('https');
const path = require('path');
const FirebaseServer = require('firebase-server');

const data = JSON.parse(fs.readFileSync(process.argv[2], 'utf8'));
const server = https.createServer({
    key: fs.readFileSync(path.join(process.argv[3], 'key.pem')),
    cert: fs.readFileSync(path.join(process.argv[3], 'cert.pem'))
});
let database;

server.on('request', (request, response) => {
    let body = '';
    request.on('data', (chunk) => body += chunk);
    request.on('end', () => {
        if (request.method === 'PUT' && request.url === '/.json') {
            database.baseRef.set(JSON.parse(body));
        } else if (request.method === 'PUT' && request.url === '/.settings/rules.json') {
            database.setRules(JSON.parse(body));
        } else if (request.method !== 'GET' || request.url !== '/.json') {
            response.writeHead(404);
            return response.end();
        }
        database.getValue().then((value) => {
            response.writeHead(200, {'Content-Type': 'application/json'});
            response.end(JSON.stringify(value));
        });
    });
});
server.listen(443, '127.0.0.1', () => {
    database = new FirebaseServer({server: server}, 'video-feed.example', data);
    console.log('database stand-in on https://video-feed.example/');
});
